/*
 * Looks up facts about installed packages through the Android PackageManager: display label,
 * version code and name, icon as Drawable or Bitmap, APK path, and whether a package counts as
 * system. Each lookup that calls PackageManager runs inside a try block, prints the stack trace on
 * failure and returns a fallback (null, 0 or an empty string) instead of throwing. The
 * one-argument overloads use the calling app's own package name. The getApkPath overload that
 * takes a context and package resolves the ApplicationInfo and passes it to the ApplicationInfo
 * overload. No state is kept between calls.
 */
package common_tools.toolsset.ishouy.app

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import androidx.core.graphics.drawable.toBitmap
import android.graphics.drawable.Drawable
import android.os.Build

import common_tools.toolsset.ishouy.debug.DebugLog

object AppUtils {

        /**
         * Prefers publicSourceDir and falls back to sourceDir when it is null; a null
         * ApplicationInfo gives null.
         */
        fun getApkPath(applicationInfo: ApplicationInfo?): String? {
            return try{
                when{
                    applicationInfo!=null&&applicationInfo.publicSourceDir!=null->applicationInfo.publicSourceDir
                    applicationInfo!=null->applicationInfo.sourceDir
                    else->null
                }
            }catch (e:Throwable){
                e.printStackTrace()
                return null
            }
        }
        /**
         * Both getAppName overloads are synchronized on the AppUtils object, so concurrent calls
         * to them run one at a time.
         */
        @JvmStatic
        @Synchronized fun getAppName(context: Context?):String?{
            return getAppName(context, context?.packageName)
        }
        @Synchronized fun getAppName(context: Context?, pkg:String?): String? {
            return if(pkg!=null&&context!=null){
                return try {
                    val pm = context.packageManager
                    val packageInfo = pm.getApplicationInfo(pkg, 0)
                    // An unknown package makes getApplicationInfo throw NameNotFoundException,
                    // which the catch turns into null.
                    packageInfo.loadLabel(pm).toString()
                }catch (e:Exception){
                    e.printStackTrace()
                    return null
                }
            }else null
        }
        /**
         * Returns 0 when the context or package is null, or when the lookup throws, for example
         * because the package is not installed.
         */
        fun getVersionCode(context: Context?,pkg:String?):Long{
            if(context==null||pkg==null){
                return 0
            }
            return try {
                // From API 28 (P) the full long version code is read; older releases only offer
                // the int versionCode, which is widened to Long.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) context.packageManager.getPackageInfo(
                    pkg,
                    0
                )?.longVersionCode ?: 0
                else context.packageManager.getPackageInfo(pkg, 0)?.versionCode?.toLong() ?: 0
            }catch (e:Throwable){
                e.printStackTrace()
                return 0
            }
        }

        fun getVersionName(context: Context?,pkg:String?):String? {
            return try {
                // An empty package name counts as missing here, unlike in getVersionCode, which
                // passes it on to the lookup.
                if(context==null|| pkg==null||pkg.isEmpty()){
                    null
                }else {
                    val pm = context.packageManager
                    if(pm!=null){
                        val pnfo=pm.getPackageInfo(pkg,PackageManager.GET_SIGNATURES)
                        pnfo?.versionName
                    }else {
                        null
                    }
                }
            }catch (e:Throwable){
                e.printStackTrace()
                return null
            }
        }


        @JvmStatic
        fun getAppIconBm(context: Context?): Bitmap? {
            try {
                if(context==null|| context.packageName==null){
                    return null
                }
                val pm = context.packageManager
                val packageInfo = pm.getApplicationInfo(context.packageName, 0)
                // The androidx toBitmap extension draws the icon at the drawable's intrinsic width
                // and height by default.
                return packageInfo.loadIcon(pm).toBitmap()
            }catch (error:Exception){
                error.printStackTrace()
                return null
            }
        }
        fun getAppIconBm(context: Context?,pkg:String?):Bitmap?{
            if(pkg==null){
                return null
            }
            try {
                // With a null context the safe-call chain yields null at each step, so the method
                // returns null without throwing.
                val pm = context?.packageManager
                val packageInfo = pm?.getApplicationInfo(pkg, 0)
                val icon = packageInfo?.loadIcon(pm)
                return icon?.toBitmap()
            }catch (error:Exception){
                error.printStackTrace()
                return null
            }
        }
        fun getAppIconDr(context: Context?,pkg:String?):Drawable?{
            try {
                if(pkg!=null&&pkg.isNotEmpty()){
                    val pm = context?.packageManager
                    DebugLog.debugLogd("getAppIconDr : $pkg")
                    val packageInfo = pm?.getApplicationInfo(pkg, 0)
                    return packageInfo?.loadIcon(pm)
                }
            }catch (error:Throwable){
                error.printStackTrace()
            }
            // Reached for a null or empty package name, or after the lookup throws.
            DebugLog.debugLogd("getAppIconDr null : $pkg")
            return null
        }
        /**
         * Returns an empty string rather than null when pkg is null or the lookup throws; a found
         * package whose source dirs are both null still gives null.
         */
        fun getApkPath(context: Context?,pkg:String?):String?{
            if(pkg==null){
                return ""
            }
            return try {
                getApkPath(pkg.let { p -> context?.packageManager?.getApplicationInfo(p, 0) })
            }catch (e:Throwable){
                e.printStackTrace()
                return ""
            }
        }

        // App ids (a uid within its user's range of 100000) 10000..19999 belong to installed apps; any other counts as system.
        fun isSystemAppPkg(pInfo: PackageInfo?) =
            (pInfo?.applicationInfo?.uid ?: -1) % 100000 !in 10000..19999 ||
                ((pInfo?.applicationInfo?.flags ?: 0) and ApplicationInfo.FLAG_SYSTEM) != 0
}
