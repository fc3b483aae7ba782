package navigation

import android.content.Context
import android.content.Intent
import app.config.StringDecoder
import com.telsaro.fenshendashi.ui_act.LoginActivity
import com.telsaro.fenshendashi.ui_act.SettingActivity
import com.telsaro.fenshendashi.ui_act.WebActivity

/** Opens the app's screens. */
object NavigationHelper {

    /** Opens [WebActivity] on [url] with [title]; the extras carry the hidden names that WebActivity reads. */
    @JvmStatic
    fun openWeb(context: Context, title: String?, url: String?, showTitleBar: Boolean) {
        val intent = Intent(context, WebActivity::class.java)
        intent.putExtra(StringDecoder.decrypt("", ""), title)
        intent.putExtra(StringDecoder.decrypt("", ""), showTitleBar)
        intent.putExtra(StringDecoder.decrypt("", ""), url)
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** Opens the login screen. */
    @JvmStatic
    fun openLogin(context: Context) = open(context, Intent(context, LoginActivity::class.java))

    /** Opens [SettingActivity]. */
    @JvmStatic
    fun openSettings(context: Context) = open(context, Intent(context, SettingActivity::class.java))

    /** Opens the about screen, by name: AboutUsActivity comes into the build with the runtime (KLApi.forceLog). */
    @JvmStatic
    fun openAboutUs(context: Context) =
        open(context, Intent().setClassName(context, "com.telsaro.fenshendashi.ui_act.AboutUsActivity"))

    private fun open(context: Context, intent: Intent) {
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
