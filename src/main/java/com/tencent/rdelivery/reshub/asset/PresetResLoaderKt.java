package com.tencent.rdelivery.reshub.asset;

import kotlin.Metadata;

@Metadata(bv = {1, 0, 3}, d1 = "\0\u0010\n\u0002\u0010\b\n\u0002\b\u0007\n\u0002\u0010\u000e\n\u0002\b\u0006\"\u0016\u0010\u0003\u001a\u00020\08\u0002@\u0002X\u0082T\u00a2\u0006\u0006\n\u0004\b\u0001\u0010\u0002\"\u0016\u0010\u0005\u001a\u00020\08\u0002@\u0002X\u0082T\u00a2\u0006\u0006\n\u0004\b\u0004\u0010\u0002\"\u0016\u0010\u0007\u001a\u00020\08\u0002@\u0002X\u0082T\u00a2\u0006\u0006\n\u0004\b\u0006\u0010\u0002\"\u0016\u0010\u000b\u001a\u00020\b8\u0002@\u0002X\u0082T\u00a2\u0006\u0006\n\u0004\b\t\u0010\n\"\u0016\u0010\r\u001a\u00020\b8\u0002@\u0002X\u0082T\u00a2\u0006\u0006\n\u0004\b\f\u0010\n\u00a8\u0006\u000e", d2 = {"",
        "\u02bf", "I", "FAIL_TYPE_COPY_UNZIPPED_BUILT_IN_ASSETS", "\u02be", "FAIL_TYPE_UNZIP_NORMAL_ASSETS", "\u02bd",
        "FAIL_TYPE_COPY_NORMAL_ASSETS", "", "\u02bc", "Ljava/lang/String;", "ABSOLUTE_PATH_PREFIX", "\u02bb", "TAG",
        "reshub_commercialRelease"}, k = 2, mv = {1, 1, 15})
public final class PresetResLoaderKt {

    private static final String TAG = "PresetResLoader";

    private static final String ABSOLUTE_PATH_PREFIX = "file://";

    private static final int FAIL_TYPE_COPY_NORMAL_ASSETS = 1;

    private static final int FAIL_TYPE_UNZIP_NORMAL_ASSETS = 2;

    private static final int FAIL_TYPE_COPY_UNZIPPED_BUILT_IN_ASSETS = 3;
}
