/*
 * Receives plugin install and uninstall requests. An install request is logged and forwarded to
 * installAppToHost2 with the package name and the client's current package and plugin user id. An
 * uninstall request is only logged.
 */
package plugin.install

import android.content.Context
import com.telsaro.runtime.exportd.lifecycle.IPluginRequestInstallCallback
import com.telsaro.runtime.ipc_data.plugin.KLPluginClient
import com.telsaro.runtime.xspace_engine.core.KLPluginCoreJava
import common_tools.toolsset.ishouy.debug.DebugLog

class PluginInstallCallback(val appContext: Context) : IPluginRequestInstallCallback {

    override fun onPluginRequestInstall(pkgName: String?) {
        DebugLog.debugLogd("onPluginRequestInstall : $pkgName")
        KLPluginCoreJava.getInstance().installAppToHost2(
            pkgName,
            KLPluginClient.getInstance().currentPackage,
            KLPluginClient.getInstance().pluginUserId
        )
    }

    override fun onPluginRequestUninstall(pkgName: String?) {
        DebugLog.debugLogw("onPluginRequestUninstall $pkgName")
    }
}
