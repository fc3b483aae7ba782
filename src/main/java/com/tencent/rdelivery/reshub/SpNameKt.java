package com.tencent.rdelivery.reshub;

import kotlin.Metadata;

import org.jetbrains.annotations.NotNull;

@Metadata(bv = {1, 0, 3}, d1 = "\0\b\n\u0002\u0010\u000e\n\u0002\b\b\"\u0016\u0010\u0003\u001a\u00020\08\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\u0001\u0010\u0002\"\u0016\u0010\u0005\u001a\u00020\08\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\u0004\u0010\u0002\"\u0016\u0010\u0007\u001a\u00020\08\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\u0006\u0010\u0002\u00a8\u0006\b", d2 = {"",
        "\u02bc", "Ljava/lang/String;", "TASK_CONFIG_SAVE_PREFIX", "\u02bb", "CONFIG_SAVE_PREFIX", "\u02bd",
        "DELETE_FILE_KEY", "reshub_commercialRelease"}, k = 2, mv = {1, 1, 15})
public final class SpNameKt {

    @NotNull
    public static final String CONFIG_SAVE_PREFIX = "config_save_prefix";

    @NotNull
    public static final String DELETE_FILE_KEY = "pending_delete_files";

    @NotNull
    public static final String TASK_CONFIG_SAVE_PREFIX = "task_config_save_prefix";

}
