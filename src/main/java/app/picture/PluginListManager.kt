/*
 * Loads the installed plugin list and keeps it in display order. Entries are grouped by ascending
 * user id, and within a user id the add-button entry goes last. The remaining entries are ordered
 * by name with a Chinese-locale collator. One shared manager is reached through instance, and
 * sortPlugins reorders the caller's own list in place.
 */
package app.picture

import android.content.Context
import com.telsaro.fenshendashi.DaShiApp
import com.telsaro.fenshendashi.R
import com.telsaro.fenshendashi.home.models.PluginAddBtn
import com.telsaro.runtime.exportd.api.KLApi
import com.telsaro.runtime.exportd.dt.InstalledPluginAppInfo
import java.text.Collator
import java.util.Locale

class PluginListManager {
    object SingletonHolder {
        val manager = PluginListManager()
    }


    /**
     * Returns str unchanged when it equals the app's base plugin name string. Otherwise it appends
     * an underscore, the 1-based index and a trailing underscore, so i = 0 and "Chat" give
     * "Chat_1_".
     */
    fun withSuffix(i: Int, str: String?): String? {
        val strString = DaShiApp.getAppContext()?.resources?.getString(R.string.plugin_base_name)
        return if (strString == str) str else "${str}_${i + 1}_"
    }
    object PluginComparator : (InstalledPluginAppInfo?, InstalledPluginAppInfo?) -> Int {
        override fun invoke(p1: InstalledPluginAppInfo?, p2: InstalledPluginAppInfo?): Int {
            // A null entry or null user id is treated as user id 1000, so it sorts among user
            // 1000's plugins.
            val t = (p1?.userId ?: 1000).compareTo(p2?.userId ?: 1000)

            return if (t == 0) {
                val i1 = p1 is PluginAddBtn
                val i2 = p2 is PluginAddBtn

                when {
                    i1 && !i2 -> 1 // p1 ("+")掉到最下方
                    !i1 && i2 -> -1 // p2 ("+")掉到最下方
                    else -> {
                        // The collator orders names by Chinese locale rules rather than raw
                        // character codes, and null names compare as empty strings.
                        val comp = Collator.getInstance(Locale.CHINESE)
                        comp.compare(p1?.pluginName ?: "", p2?.pluginName ?: "")
                    }
                }
            } else {
                t
            }
        }
    }


    companion object {
        val instance: PluginListManager
            get() = SingletonHolder.manager
    }

    fun getInstalledPlugins(context: Context?): MutableList<InstalledPluginAppInfo>? {
        // The list is sorted before it is returned, so callers receive it in display order.
        val mutableList = KLApi.getInstalledPluginInfoList(context, 0)
        sortPlugins(mutableList)
        return mutableList
    }

    fun sortPlugins(mutableList: MutableList<InstalledPluginAppInfo>?) {
        mutableList?.let {
            // Sorts into a new list, then clears and refills the original so references to it see
            // the order; a null list is ignored.
            val sortedWith = it.sortedWith(Comparator(PluginComparator))
            it.clear()
            it.addAll(sortedWith)
        }
    }
}
