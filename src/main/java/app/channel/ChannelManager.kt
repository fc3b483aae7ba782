/*
 * Resolves the channel string once and caches it in the shared channel field, reading it from a
 * decoded key in the app's manifest meta-data and falling back to a decoded default.
 */
package app.channel

import android.content.Context
import android.content.pm.PackageManager
import android.text.TextUtils

import app.crypto.StringDecryptor

object ChannelManager {
    @JvmField
    var channel: String? = null

    @JvmStatic
    @Synchronized
    fun getChannel(context: Context): String? {
        // A non-empty cached value is returned at once; @Synchronized keeps concurrent first calls
        // from racing on the field.
        if (TextUtils.isEmpty(channel)) {
            try {
                val applicationInfo = context.packageManager.getApplicationInfo(
                    context.packageName, PackageManager.GET_META_DATA
                )
                if (applicationInfo.metaData?.containsKey(StringDecryptor.decode("", "")) == true) {
                    channel = applicationInfo.metaData.getString(StringDecryptor.decode("", ""))
                }
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            // Covers a missing package, a missing key and a key holding an empty string.
            if (TextUtils.isEmpty(channel)) {
                channel = StringDecryptor.decode("", "")
            }
        }
        return channel
    }
}
