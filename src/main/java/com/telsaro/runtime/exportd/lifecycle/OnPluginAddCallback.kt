/*
 * Single callback that delivers an install result together with the installed plugin's info; both
 * arguments may be null.
 */
package com.telsaro.runtime.exportd.lifecycle

import com.telsaro.runtime.exportd.dt.InstalledPluginAppInfo
import com.telsaro.runtime.ipc_data.for_install.InstallPluginResult

interface OnPluginAddCallback {
    fun onAddPluginCompleted(result: InstallPluginResult?, data: InstalledPluginAppInfo?)
}
