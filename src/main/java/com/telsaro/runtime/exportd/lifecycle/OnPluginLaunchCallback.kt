/*
 * Reports launch completion as a nullable success flag plus a message.
 */
package com.telsaro.runtime.exportd.lifecycle

interface OnPluginLaunchCallback {
    fun onLaunchPluginCompleted(success: Boolean?, msg: String?)
}
