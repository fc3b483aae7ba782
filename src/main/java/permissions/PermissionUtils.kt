package permissions

import android.app.Activity
import android.content.Context
import com.telsaro.fenshendashi.R
import common_tools.toolsset.ishouy.toast.ToastUtils

/** The permission prompts of the main screen. */
object PermissionUtils {
    /** Whether to explain the permission before asking for it again. */
    @JvmStatic
    fun shouldShowRationale(activity: Activity, permission: String): Boolean =
        activity.shouldShowRequestPermissionRationale(permission)

    /** Tells that the permission was refused and where to grant it. */
    @JvmStatic
    fun showDeniedHint(context: Context, permission: String) {
        ToastUtils.showShort(context, context.getString(R.string.permission_denied_hint, permission))
    }
}
