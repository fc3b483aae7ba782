/*
 * Thin wrapper over android.util.Log: d prints only while enableDebug is true; i, w and e always
 * print.
 */
package com.tencent.rdelivery.reshub

import android.util.Log

/**
 * ResHub 日志
 */
object LogDebug {
    var enableDebug = false

    fun d(tag: String, msg: String) {
        if (enableDebug) Log.d(tag, msg)
    }

    fun i(tag: String, msg: String) {
        Log.i(tag, msg)
    }

    fun w(tag: String, msg: String) {
        Log.w(tag, msg)
    }

    fun e(tag: String, msg: String, t: Throwable? = null) {
        Log.e(tag, msg, t)
    }
}
