/*
 * Load result contract: onProgress is optional through its empty default, and onComplete reports
 * success, the resource and the error.
 */
package com.tencent.rdelivery.reshub.api

/**
 * 资源加载回调
 */
interface IResCallback {
    fun onProgress(progress: Float) {}
    fun onComplete(isSuccess: Boolean, result: IRes?, error: IResLoadError)
}

/**
 * 资源加载错误信息
 */
interface IResLoadError {
    fun code(): Int
    fun message(): String?
    fun exception(): Throwable?
}
