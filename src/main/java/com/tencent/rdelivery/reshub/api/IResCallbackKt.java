package com.tencent.rdelivery.reshub.api;

import kotlin.Metadata;

@Metadata(bv = {1, 0, 3}, d1 = "\0\u0016\n\u0002\u0010$\n\u0002\u0010\u000e\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002*\"\u0010\u0003\"\u000e\u0012\u0004\u0012\u00020\u0001\u0012\u0004\u0012\u00020\u00020\u00002\u000e\u0012\u0004\u0012\u00020\u0001\u0012\u0004\u0012\u00020\u00020\0*\"\u0010\u0005\"\u000e\u0012\u0004\u0012\u00020\u0001\u0012\u0004\u0012\u00020\u00040\u00002\u000e\u0012\u0004\u0012\u00020\u0001\u0012\u0004\u0012\u00020\u00040\0\u00a8\u0006\u0006", d2 = {"",
        "", "Lcom/tencent/rdelivery/reshub/api/IResLoadError;", "BatchError", "Lcom/tencent/rdelivery/reshub/api/IRes;",
        "BatchResult", "reshub_commercialRelease"}, k = 2, mv = {1, 1, 15})
public final class IResCallbackKt {
}
