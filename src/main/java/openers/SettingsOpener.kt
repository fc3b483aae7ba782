package openers

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/** Opens a system settings page for this app (the given action), or its app details page. */
object SettingsOpener {
    @JvmStatic
    fun open(context: Context, action: String?) {
        val intent = Intent(if (action.isNullOrEmpty()) Settings.ACTION_APPLICATION_DETAILS_SETTINGS else action)
            .setData(Uri.fromParts("package", context.packageName, null))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }
}
