/*
 * Opens the system share chooser for text from an activity, using decoded strings for the action,
 * extra key and type. Any failure is only printed.
 */
package app.imageloader

import android.app.Activity
import android.content.Intent
import app.config.StringDecoder

object ShareHelper {

    /**
     * 弹出系统的分享文本框
     */
    fun shareText(activity: Activity, text: String) {
        try {
            val intent = Intent()
            intent.action = StringDecoder.decrypt("", "")
            intent.putExtra(StringDecoder.decrypt("", ""), text)
            intent.type = StringDecoder.decrypt("", "")
            activity.startActivity(Intent.createChooser(intent, null))
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
