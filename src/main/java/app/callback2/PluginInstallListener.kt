package app.callback2

import com.telsaro.runtime.exportd.dt.InstalledPluginAppInfo

/** What the clone menu reports back to the grid: a tile to refresh (renamed, new icon) or a clone removed. */
interface PluginInstallListener {
    fun onStart()

    fun onInstalled(installed: InstalledPluginAppInfo?)

    fun onError(message: String)
}
