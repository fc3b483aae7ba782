/*
 * Host hook asked per resource id before any remote load.
 */
package com.tencent.rdelivery.reshub.api

/**
 * 远程加载拦截器：返回true则拦截该资源的远程加载
 */
interface IRemoteLoadInterceptor {
    fun intercept(resId: String): Boolean
}
