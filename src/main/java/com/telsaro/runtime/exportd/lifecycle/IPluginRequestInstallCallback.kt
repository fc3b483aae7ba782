/*
 * Receives install and uninstall requests, each keyed by a nullable plugin package.
 */
package com.telsaro.runtime.exportd.lifecycle

interface IPluginRequestInstallCallback {
    fun onPluginRequestInstall(pluginPkg: String?)

    fun onPluginRequestUninstall(pluginPkg: String?)
}
