package com.tencent.rdelivery.reshub.api;

import kotlin.Metadata;
import kotlin.Pair;

import java.util.Map;

import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

@Metadata(bv = {1, 0, 3}, d1 = "\0\u0010\n\u0002\u0010$\n\u0002\u0010\b\n\u0002\u0010\u000e\n\u0002\b\u0005\"%\u0010\u0003\u001a\u000e\u0012\u0004\u0012\u00020\u0001\u0012\u0004\u0012\u00020\u00020\08\u0006@\u0006\u00a2\u0006\f\n\u0004\b\u0003\u0010\u0004\u001a\u0004\b\u0005\u0010\u0006\u00a8\u0006\u0007", d2 = {"",
        "", "", "STATUS_DESCRIPTION", "Ljava/util/Map;", "getSTATUS_DESCRIPTION", "()Ljava/util/Map;",
        "reshub_commercialRelease"}, k = 2, mv = {1, 1, 15})
public final class IResStatusCallbackKt {

    @NotNull
    private static final Map<Integer, String> STATUS_DESCRIPTION = MapsKt.mapOf(new Pair[]{
            new Pair<>(0, "开始拉取配置"), new Pair<>(1, "拉取配置结束"), new Pair<>(2, "差量更新开始"), new Pair<>(3, "差量更新正在进行"), new Pair<>(4, "差量更新结束"), new Pair<>(5, "开始下载资源"), new Pair<>(6, "正在下载资源"), new Pair<>(7, "资源下载结束"), new Pair<>(8, "资源解压开始"), new Pair<>(9, "资源解压结束")
    });

    @NotNull
    public static final Map<Integer, String> getSTATUS_DESCRIPTION() {
        return STATUS_DESCRIPTION;
    }
}
