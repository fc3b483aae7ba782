// Stand-ins for the Tencent upgrade SDK's callbacks (com.tencent.upgrade.callback, outside SDK).
package com.tencent.upgrade.callback

import com.tencent.upgrade.bean.UpgradeStrategy

interface Logger {
    fun d(tag: String?, msg: String?)
    fun e(tag: String?, msg: String?)
    fun i(tag: String?, msg: String?)
    fun v(tag: String?, msg: String?)
    fun w(tag: String?, msg: String?)
    fun d(tag: String?, msg: String?, throwable: Throwable?)
    fun e(tag: String?, msg: String?, throwable: Throwable?)
    fun i(tag: String?, msg: String?, throwable: Throwable?)
    fun v(tag: String?, msg: String?, throwable: Throwable?)
    fun w(tag: String?, msg: String?, throwable: Throwable?)
}

interface UpgradeStrategyRequestCallback {
    fun onFail(errorCode: Int, errorMsg: String?)
    fun onReceiveStrategy(upgradeStrategy: UpgradeStrategy?)
    fun onReceivedNoStrategy()
}
