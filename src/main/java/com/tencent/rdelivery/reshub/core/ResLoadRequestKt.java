package com.tencent.rdelivery.reshub.core;

import com.tencent.rdelivery.reshub.api.IAppInfo;

import kotlin.Metadata;

@Metadata(bv = {1, 0, 3}, d1 = "\0\b\n\u0002\u0010\u000e\n\u0002\b\u0004\"\u0016\u0010\u0003\u001a\u00020\08\u0002@\u0002X\u0082T\u00a2\u0006\u0006\n\u0004\b\u0001\u0010\u0002\u00a8\u0006\u0004", d2 = {"",
        "\u02bb", "Ljava/lang/String;", "TAG", "reshub_commercialRelease"}, k = 2, mv = {1, 1, 15})
public final class ResLoadRequestKt {
    private static final String TAG = "ResLoadRequest";

    /**
     * 资源的协议版本：未接入协议的资源为 0
     */
    public static final int protocolVersionOf(String resId, IAppInfo appInfo) {
        return 0;
    }

    /**
     * 是否为协议桥接的请求（资源配置了协议版本）
     */
    public static final boolean isProtocolBridge(ResLoadRequest req) {
        return protocolVersionOf(req.getResId(), req.getAppInfo()) > 0;
    }
}
