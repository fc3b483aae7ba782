package com.tencent.rdelivery.reshub.net;

import kotlin.Deprecated;
import kotlin.Metadata;

@Deprecated(message = "Use HttpsURLConnectionNetwork instead.")
@Metadata(bv = {1, 0, 3}, d1 = {"\0\f\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0003\b\u0007\u0018\u00002\u00020\u0001B\u0007\u00a2\u0006\u0004\b\u0002\u0010\u0003\u00a8\u0006\u0004"}, d2 = {"Lcom/tencent/rdelivery/reshub/net/ResHubDefaultNetworkImpl;", "", "<init>", "()V", "reshub-net_commercialRelease"}, k = 1, mv = {1, 1, 15})
public final class ResHubDefaultNetworkImpl {
}
