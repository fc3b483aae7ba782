package checks

import android.content.Context
import android.content.pm.PackageManager

/** Whether the app holds every permission that its manifest asks for. */
object PermissionChecker {
    @JvmStatic
    fun isGranted(context: Context): Boolean {
        val requested = try {
            context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions
        } catch (e: PackageManager.NameNotFoundException) {
            null
        } ?: return true
        return requested.all { context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED }
    }
}
