package com.tencent.rdelivery.reshub.api;

import com.tencent.rdelivery.RDeliverySetting;

import kotlin.Metadata;

@Metadata(bv = {1, 0, 3}, d1 = "\0\b\n\u0002\u0010\b\n\u0002\b\u0006\"\u0016\u0010\u0001\u001a\u00020\08\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\u0001\u0010\u0002\"\u0019\u0010\u0003\u001a\u00020\08\u0006@\u0006\u00a2\u0006\f\n\u0004\b\u0003\u0010\u0002\u001a\u0004\b\u0004\u0010\u0005\u00a8\u0006\u0006", d2 = {"",
        "defaultConfigUpdateInterval", "I", "defaultConfigUpdateStrategy", "getDefaultConfigUpdateStrategy", "()I",
        "reshub_commercialRelease"}, k = 2, mv = {1, 1, 15})
public final class ResHubParamsKt {

    private static final int defaultConfigUpdateStrategy = RDeliverySetting.UpdateStrategy.START_UP.getValue() | RDeliverySetting.UpdateStrategy.PERIODIC.getValue();

    public static final int defaultConfigUpdateInterval = 10800;

    public static final int getDefaultConfigUpdateStrategy() {
        return defaultConfigUpdateStrategy;
    }
}
