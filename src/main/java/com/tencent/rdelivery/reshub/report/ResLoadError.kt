/*
 * Exposes a load result's code, message and cause to callers and builds one from ErrorInfo.
 */
package com.tencent.rdelivery.reshub.report

import com.tencent.rdelivery.reshub.api.IResLoadError

/**
 * 对外的加载错误
 */
class ResLoadError(private val code: Int, private val message: String?, private val exception: Throwable?) : IResLoadError {
    override fun code(): Int = code
    override fun message(): String? = message
    override fun exception(): Throwable? = exception
    override fun toString(): String = "ResLoadError(code=$code, message=$message)"
}

fun ErrorInfo?.toLoadError(): IResLoadError =
    if (this == null) ResLoadError(0, null, null) else ResLoadError(errorCode, extraMessage, exception)
