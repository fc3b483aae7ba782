package data

import app.imageloader.PluginIconCache
import com.telsaro.runtime.exportd.dt.InstalledPluginAppInfo

/**
 * The clone grid's list as last shown, and the name a tile shows (the user's own name where one is set).
 */
class AppInfoRepository private constructor() {

    private val appList = ArrayList<InstalledPluginAppInfo?>()

    fun saveAppList(list: List<InstalledPluginAppInfo?>) {
        appList.clear()
        appList.addAll(list)
    }

    fun getAppName(info: InstalledPluginAppInfo?): String? {
        return PluginIconCache.storeCustomName(info?.packageName, info?.userId ?: 0, info?.pluginName)
    }

    companion object {
        private val instance = AppInfoRepository()

        @JvmStatic
        fun getInstance(): AppInfoRepository = instance
    }
}
