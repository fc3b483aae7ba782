/*
 * Runs a list of apps through a PluginInstallListener one at a time: each install's completion
 * callback starts the next, and reset is called once the index passes the end.
 */
package installer

import com.telsaro.fenshendashi.home.models.AppInfoToBeInstallWithoutIcon
import com.telsaro.runtime.exportd.dt.InstalledPluginAppInfo
import com.telsaro.runtime.exportd.lifecycle.OnPluginAddCallback
import com.telsaro.runtime.ipc_data.for_install.InstallPluginResult
import plugin.PluginInstallListener

/** Installs a batch of apps as clones, one after another, through its listener. */
class PluginBatchInstaller {
    private var apps: List<AppInfoToBeInstallWithoutIcon?> = emptyList()
    private var listener: PluginInstallListener? = null
    private var next = 0

    fun withApps(apps: List<AppInfoToBeInstallWithoutIcon?>?): PluginBatchInstaller {
        // A null list counts as empty, so the batch ends with reset at once.
        this.apps = apps ?: emptyList()
        return this
    }

    /** Sets the listener and starts the batch. */
    fun setListener(listener: PluginInstallListener): PluginBatchInstaller {
        this.listener = listener
        // Restarting from 0 means a second setListener replays the whole list.
        next = 0
        installNext()
        return this
    }

    private fun installNext() {
        val listener = listener ?: return
        if (next >= apps.size) {
            listener.reset()
            return
        }
        val app = apps[next++]
        listener.installPlugin(app, object : OnPluginAddCallback {
            override fun onAddPluginCompleted(result: InstallPluginResult?, data: InstalledPluginAppInfo?) {
                // The result is ignored, so a failed install still moves on. Example: two apps
                // give install 0, install 1, then reset.
                installNext()
            }
        })
    }
}
