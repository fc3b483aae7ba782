/*
 * Resolves a channel string from the application's manifest meta-data and caches it in a
 * process-wide singleton field. getChannel is synchronized, so concurrent callers do not race on
 * that shared cache.
 */
package app.imageloader

import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils

import app.config.StringDecoder

object AppMetaHelper {
    private var channel: String? = null
    val defaultChannel = StringDecoder.decrypt("","")

    /**
     * Reads the channel from the application's manifest meta-data once,
     * falling back to the default channel when none is found.
     */
    @JvmStatic
    @Synchronized
    fun getChannel(context: Context?): String? {
        // A null context skips the lookup and returns whatever is already cached, which may still
        // be null.
        if (context != null && TextUtils.isEmpty(channel)) {
            try {
                val packageInfo = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                if (packageInfo.metaData?.containsKey(StringDecoder.decrypt("","")) == true) {
                    channel = packageInfo.metaData?.getString(StringDecoder.decrypt("",""))
                }
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            // Reached for a missing key, a null value and a NameNotFoundException alike.
            if (TextUtils.isEmpty(channel)) {
                channel = defaultChannel
            }
        }
        return channel
    }
}
