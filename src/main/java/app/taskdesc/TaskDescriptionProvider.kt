/*
 * Builds the recents-screen TaskDescription for a plugin task. It looks up the app name, passes it
 * through PluginIconCache.storeCustomName, and loads the cached icon file if one is recorded. A
 * new TaskDescription is built only when the resulting label differs from the original label.
 * Otherwise the given description is returned unchanged.
 */
package app.taskdesc

import android.app.ActivityManager.TaskDescription
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.imageloader.PluginIconCache
import com.telsaro.fenshendashi.DaShiApp
import com.telsaro.runtime.exportd.lifecycle.IPluginTaskDescription
import common_tools.toolsset.ishouy.app.AppUtils
import java.io.File

class TaskDescriptionProvider : IPluginTaskDescription {
    override fun createPluginTaskDescription(pluginId: String?, userId: Int, originalTaskDescription: TaskDescription?): TaskDescription? {
        val appName = AppUtils.getAppName(DaShiApp.getAppContext(),pluginId)
        val fixedName = PluginIconCache.storeCustomName(pluginId,userId,appName)
        val cached = PluginIconCache.getCachedIconPath(pluginId, userId)
        var icon : Bitmap? = null

        // A missing, empty or undecodable icon file leaves icon null, and any thrown error is only
        // printed, so the original icon is used instead.
        if (!cached.isNullOrEmpty()) {
            try {
                val cachedFile = File(cached)
                if (cachedFile.exists() && cachedFile.length() > 0) {
                    icon = BitmapFactory.decodeFile(cached)
                }
            }catch (ex: Throwable ){
                ex.printStackTrace()
            }
        }

        val exceptedName = originalTaskDescription?.label.orEmpty()
        if (exceptedName != fixedName) {
            return TaskDescription(
                fixedName,
                icon ?: originalTaskDescription?.icon,
                originalTaskDescription?.primaryColor ?: 0
            )
        }
        return originalTaskDescription
    }
}
