package com.tencent.rdelivery.reshub.asset;

import kotlin.Metadata;

@Metadata(bv = {1, 0, 3}, d1 = "\0\b\n\u0002\u0010\u000e\n\u0002\b\b\"\u0016\u0010\u0003\u001a\u00020\08\u0002@\u0002X\u0082T\u00a2\u0006\u0006\n\u0004\b\u0001\u0010\u0002\"\u0016\u0010\u0005\u001a\u00020\08\u0002@\u0002X\u0082T\u00a2\u0006\u0006\n\u0004\b\u0004\u0010\u0002\"\u0016\u0010\u0007\u001a\u00020\08\u0002@\u0002X\u0082T\u00a2\u0006\u0006\n\u0004\b\u0006\u0010\u0002\u00a8\u0006\b", d2 = {"",
        "\u02bc", "Ljava/lang/String;", "CONFIG_NAME", "\u02bd", "MANUAL_CONFIG_NAME", "\u02bb", "TAG",
        "reshub_commercialRelease"}, k = 2, mv = {1, 1, 15})
public final class PresetResKt {

    private static final String TAG = "PresetRes";

    private static final String CONFIG_NAME = "config.json";

    private static final String MANUAL_CONFIG_NAME = "manualConfig.json";
}
