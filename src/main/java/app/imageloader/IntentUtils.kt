/*
 * Launches other apps through implicit intents built from decoded action, data, extra-key and type
 * strings. It can open a link, compose an email or offer text to a share chooser. Each method
 * builds one Intent and starts it from the given context. Every Throwable is caught, so a failure
 * only prints a stack trace and the caller gets no signal.
 */
package app.imageloader

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.config.StringDecoder
import common_tools.toolsset.ishouy.toast.ToastUtils

object IntentUtils {

    fun openUrl(context: Context, url: String?) {
        try {
            // Differs from openLink only on a null url, which string concatenation turns into the
            // text "null" before parsing.
            val intent = Intent(StringDecoder.decrypt("", ""))
            intent.data = Uri.parse("" + url)
            context.startActivity(intent)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    fun openLink(context: Context, url: String?) {
        try {
            val intent = Intent(StringDecoder.decrypt("", ""))
            intent.data = Uri.parse(url)
            context.startActivity(intent)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    fun sendEmail(context: Context, emailAddress: String, subject: String, body: String) {
        try {
            val intent = Intent(StringDecoder.decrypt("", ""))
            intent.data = Uri.parse(StringDecoder.decrypt("", ""))
            intent.putExtra(StringDecoder.decrypt("", ""), arrayOf(emailAddress))
            intent.putExtra(StringDecoder.decrypt("", ""), subject)
            intent.putExtra(StringDecoder.decrypt("", ""), body)
            // The inner catch handles only the case of no matching app and shows a decoded toast;
            // other failures reach the outer catch.
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                e.printStackTrace()
                ToastUtils.showShort(context, StringDecoder.decrypt("", ""))
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    fun shareText(context: Context, text: String) {
        try {
            val intent = Intent(StringDecoder.decrypt("", ""))
            intent.type = StringDecoder.decrypt("", "")
            intent.putExtra(StringDecoder.decrypt("", ""), text)
            // The chooser, titled with a decoded string, makes the system ask which app receives
            // the text.
            context.startActivity(Intent.createChooser(intent, StringDecoder.decrypt("", "")))
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
