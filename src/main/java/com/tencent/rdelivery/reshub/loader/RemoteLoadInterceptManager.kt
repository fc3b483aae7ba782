/*
 * Holds at most one interceptor, which can veto remote loads per resource id.
 */
package com.tencent.rdelivery.reshub.loader

import com.tencent.rdelivery.reshub.api.IRemoteLoadInterceptor

/**
 * 远程加载拦截管理
 */
class RemoteLoadInterceptManager {
    /**
     * Volatile, so a change is seen by loading threads.
     */
    @Volatile
    private var interceptor: IRemoteLoadInterceptor? = null

    fun setInterceptor(interceptor: IRemoteLoadInterceptor) {
        this.interceptor = interceptor
    }

    fun clear() {
        interceptor = null
    }

    fun isIntercepted(resId: String): Boolean = interceptor?.intercept(resId) ?: false
}
