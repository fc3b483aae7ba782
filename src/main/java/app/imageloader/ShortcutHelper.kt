/*
 * Adds a home-screen shortcut that reopens PluginShortcutActivity with a name, index and data.
 * createShortcut first records the name through PluginIconCache. It asks ShortcutManagerCompat to
 * pin a shortcut when the launcher supports pinning, then always goes on to broadcastShortcut.
 * broadcastShortcut records the name again and sends a decoded broadcast carrying the label, the
 * bitmap and the launch intent. Both paths stop early on a null name or bitmap, or on an empty
 * cache key.
 */
package app.imageloader

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import androidx.core.graphics.drawable.IconCompat
import app.config.StringDecoder
import com.telsaro.fenshendashi.ui_act.shortcut.PluginShortcutActivity
import common_tools.toolsset.ishouy.debug.DebugLog
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat

/**
 * 创建快捷方式的辅助类
 */
object ShortcutHelper {

    @JvmField
    val EXTRA_NAME: String = StringDecoder.decrypt("", "")
    @JvmField
    val EXTRA_INDEX: String = StringDecoder.decrypt("", "")
    @JvmField
    val EXTRA_DATA: String = StringDecoder.decrypt("", "")

    /**
     * 创建一个快捷方式。
     */
    fun createShortcut(context: Context, name: String?, index: Int, data: String?, bitmap: Bitmap?) {
        DebugLog.debugLogw(StringDecoder.decrypt("", ""))
        if (name == null || bitmap == null) {
            return
        }
        // The returned key, not the raw name, becomes the visible label. A null or empty key
        // aborts without creating anything.
        val nameKey = PluginIconCache.storeCustomName(name, index, data)
        DebugLog.debugLogw(StringDecoder.decrypt("", ""))
        if (nameKey.isNullOrEmpty()) {
            return
        }
        DebugLog.debugLogw(StringDecoder.decrypt("", ""))
        // An unsupported launcher or a failed pin request is not an error here, so execution
        // continues to the broadcast either way.
        try {
            if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
                DebugLog.debugLogw(StringDecoder.decrypt("", ""))
                val activityIntent = Intent(context, PluginShortcutActivity::class.java)
                        .setAction(StringDecoder.decrypt("", ""))
                        .putExtra(EXTRA_NAME, name)
                        .putExtra(EXTRA_INDEX, index)
                        .putExtra(EXTRA_DATA, data)

                // The shortcut id joins name and index, so "Notes" with index 2 gives the id
                // "Notes2".
                val shortcutInfo = ShortcutInfoCompat.Builder(context, name + index)
                        .setIntent(activityIntent)
                        .setShortLabel(nameKey)
                        .setLongLabel(nameKey)
                        .setIcon(IconCompat.createWithBitmap(bitmap))
                        .build()
                DebugLog.debugLogw(StringDecoder.decrypt("", ""))
                ShortcutManagerCompat.requestPinShortcut(context, shortcutInfo, null)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        // 无论支不支持都去发送一个广播
        broadcastShortcut(context, name, index, data, bitmap)
    }

    /**
     * 发送广播创建快捷方式
     */
    fun broadcastShortcut(context: Context, name: String?, index: Int, data: String?, bitmap: Bitmap?) {
        DebugLog.debugLogw(StringDecoder.decrypt("", ""))
        if (name == null || bitmap == null) {
            return
        }
        // When reached from createShortcut, this records the same name, index and data a second
        // time.
        val nameKey = PluginIconCache.storeCustomName(name, index, data)
        DebugLog.debugLogw(StringDecoder.decrypt("", ""))
        if (nameKey.isNullOrEmpty()) {
            return
        }
        DebugLog.debugLogw(StringDecoder.decrypt("", ""))
        try {
            val addShortcutIntent = Intent(StringDecoder.decrypt("", ""))
            addShortcutIntent.putExtra(StringDecoder.decrypt("", ""), nameKey)
            addShortcutIntent.putExtra(StringDecoder.decrypt("", ""), false)
            val activityIntent = Intent(context, PluginShortcutActivity::class.java)
            activityIntent.action = StringDecoder.decrypt("", "")
            activityIntent.putExtra(EXTRA_NAME, name)
            activityIntent.putExtra(EXTRA_INDEX, index)
            activityIntent.putExtra(EXTRA_DATA, data)
            addShortcutIntent.putExtra(StringDecoder.decrypt("", ""), activityIntent)
            // The bitmap goes into the broadcast as an extra as it is, whereas the pin path wraps
            // it in an IconCompat.
            addShortcutIntent.putExtra(StringDecoder.decrypt("", ""), bitmap)
            DebugLog.debugLogw(StringDecoder.decrypt("", ""))
            context.sendBroadcast(addShortcutIntent)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

}
