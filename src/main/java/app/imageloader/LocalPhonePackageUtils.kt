/*
 * Builds lists of AppInfoToBeInstall entries from packages on the device, for display in a
 * selectable, alphabetised list. getLaunchableApps and getKnownInstalledApps gather PackageInfo
 * objects and pass them to filterUserApps, which drops unwanted packages, fills in package name,
 * label, icon and APK path, and sorts the result by the first letter of each label. Where KLApi
 * reports an installed plugin for a package, its APK path replaces the device one.
 * buildInstallInfo and getInstallInfo build a single entry without filtering.
 */
package app.imageloader

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import com.telsaro.fenshendashi.home.models.AppInfoToBeInstall
import com.telsaro.runtime.exportd.api.KLApi
import common_tools.toolsset.ishouy.app.AppUtils
import common_tools.toolsset.ishouy.os.KunLunOsLevel
import app.config.StringDecoder
import pinyin.PinyinLookup
import java.util.Locale

object LocalPhonePackageUtils {
    /**
     * Package names probed one by one in getKnownInstalledApps; names not installed are skipped.
     */
    @JvmField
    val knownPackages = arrayOf(
        StringDecoder.decrypt("", ""),
        StringDecoder.decrypt("", ""),
        StringDecoder.decrypt("", ""),
        StringDecoder.decrypt("", ""),
        StringDecoder.decrypt("", ""),
        StringDecoder.decrypt("", ""),
        StringDecoder.decrypt("", "")
    )

    /**
     * Package names that filterUserApps drops by exact match.
     */
    @JvmField
    val excludedPackages = listOf(
        StringDecoder.decrypt("", ""),
        StringDecoder.decrypt("", ""),
        StringDecoder.decrypt("", ""),
        StringDecoder.decrypt("", ""),
        StringDecoder.decrypt("", ""),
        StringDecoder.decrypt("", ""),
        StringDecoder.decrypt("", ""),
        StringDecoder.decrypt("", ""),
        StringDecoder.decrypt("", ""),
        StringDecoder.decrypt("", ""),
        StringDecoder.decrypt("", ""),
        StringDecoder.decrypt("", ""),
        StringDecoder.decrypt("", ""),
        StringDecoder.decrypt("", ""),
        StringDecoder.decrypt("", ""),
        StringDecoder.decrypt("", ""),
        StringDecoder.decrypt("", ""),
        StringDecoder.decrypt("", ""),
        StringDecoder.decrypt("", ""),
        StringDecoder.decrypt("", ""),
        StringDecoder.decrypt("", ""),
        StringDecoder.decrypt("", ""),
        StringDecoder.decrypt("", ""),
        StringDecoder.decrypt("", ""),
        StringDecoder.decrypt("", ""),
        StringDecoder.decrypt("", ""),
        StringDecoder.decrypt("", ""),
        StringDecoder.decrypt("", ""),
        StringDecoder.decrypt("", ""),
        StringDecoder.decrypt("", ""),
        StringDecoder.decrypt("", ""),
        StringDecoder.decrypt("", "")
    )

    /**
     * filterUserApps drops any package whose name starts with one of these.
     */
    @JvmField
    val excludedPrefixes = listOf(
        StringDecoder.decrypt("", ""),
        StringDecoder.decrypt("", ""),
        StringDecoder.decrypt("", "")
    )

    /**
     * Builds one entry with no filtering. The selected flag comes from the caller, and the apkPath
     * from the application info is overwritten when KLApi has plugin info for the package. Errors
     * from loading the icon or label are not caught here.
     */
    fun buildInstallInfo(
        context: Context,
        it: PackageInfo,
        selected: Boolean
    ): AppInfoToBeInstall {
        val pm = context.packageManager
        val appInfoToBeInstall = AppInfoToBeInstall()
        appInfoToBeInstall.packageName = it.packageName
        appInfoToBeInstall.selected = selected
        appInfoToBeInstall.apkPath = AppUtils.getApkPath(it.applicationInfo)
        it.applicationInfo?.let { appInfo ->
            appInfoToBeInstall.icon = appInfo.loadIcon(pm)
            appInfoToBeInstall.labelName = appInfo.loadLabel(pm).toString()
        }
        KLApi.getInstalledPluginInfo(it.packageName, 0)?.let {
            appInfoToBeInstall.apkPath = it.apkPath
        }
        return appInfoToBeInstall
    }

    /**
     * Each package passes a chain of skips in order: one specific decoded name, KLApi's
     * isGoogleSeries check, system apps, packages without code, an empty APK path or a name in
     * excludedPackages, and then excludedPrefixes. Survivors are marked selected. A null list
     * gives an empty result, and a null context only leaves icon and label unset.
     */
    fun filterUserApps(context: Context?, list: List<PackageInfo?>?): List<AppInfoToBeInstall> {
        val pm: PackageManager? = context?.packageManager

        val appInfoToBeInstallList = ArrayList<AppInfoToBeInstall>()

        list?.forEach {
            if (StringDecoder.decrypt(
                    "",
                    ""
                ) == it?.packageName
            ) {
                return@forEach
            }
            if(KLApi.isGoogleSeries(it?.packageName)) {
                return@forEach
            }
            if (AppUtils.isSystemAppPkg(it)) {
                return@forEach
            }

            // Skip packages without code
            if (((it?.applicationInfo?.flags ?: 0) and ApplicationInfo.FLAG_HAS_CODE) == 0) {
                return@forEach
            }
            val apkPath = AppUtils.getApkPath(it?.applicationInfo)
            if (apkPath.isNullOrEmpty() || it?.packageName in excludedPackages ==true) {
                return@forEach
            }
            if (excludedPrefixes.any {excludePackagePrefix ->
                    it?.packageName?.startsWith(excludePackagePrefix)  == true
                }) {
                return@forEach
            }

            val appInfoToBeInstall = AppInfoToBeInstall()
            appInfoToBeInstall.packageName = it?.packageName
            appInfoToBeInstall.selected = true
            appInfoToBeInstall.apkPath = apkPath
            if (pm != null) {
                // Icon or label loading failures are logged and the entry is still added.
                try {
                    appInfoToBeInstall.icon = it?.applicationInfo?.loadIcon(pm)
                    appInfoToBeInstall.labelName = it?.applicationInfo?.loadLabel(pm).toString()
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }

            KLApi.getInstalledPluginInfo(it?.packageName, 0)?.let {
                appInfoToBeInstall.apkPath = it.apkPath
            }

            appInfoToBeInstallList.add(appInfoToBeInstall)
        }

        appInfoToBeInstallList.apply {
            // Each comparison also stores the sort key on both items via setSortLetter, so letters
            // are written as a side effect of sorting.
            sortWith { o1, o2 ->
                var key1 = getSortKey(o1.labelName).firstOrNull()
                var key2 = getSortKey(o2.labelName).firstOrNull()
                o1.setSortLetter(key1.toString())
                o2.setSortLetter(key2.toString())
                when {
                    // Compare by letters
                    key1?.isLetter() == true && key2?.isLetter() == true -> key1.uppercaseChar().compareTo(key2.uppercaseChar())

                    // Compare by numbers
                    key1?.isDigit() == true && key2?.isDigit() == true -> key1.digitToInt().compareTo(key2.digitToInt())

                    // Letters come before everything else, then numbers
                    key1?.isLetter() == true -> -1
                    key2?.isLetter() == true -> 1
                    key1?.isDigit() == true -> -1
                    key2?.isDigit() == true -> 1

                    // Keep the original order among the rest

                    else -> 0
                }

            }
        }

        return appInfoToBeInstallList
    }

    /**
     * Takes the first pinyin reading of the character and returns its first letter upper-cased in
     * the default locale.
     */
    fun getPinyinInitial(c: Char): String {
        val pinyin = PinyinLookup.getPinyin(c)?.firstOrNull()
        return pinyin?.firstOrNull().toString().uppercase(Locale.getDefault())
    }

    /**
     * Returns the first non-whitespace character as a string. For "  zoom" this gives "z", keeping
     * its case. Characters in the CJK range U+4E00 to U+9FA5 are mapped to their pinyin initial.
     * Null, empty or all-whitespace input gives "".
     */
    fun getSortKey(item: String?): String {
        return if (item.isNullOrEmpty()) {
            ""
        } else {
            item.firstOrNull { !it.isWhitespace() }?.let {
                when {
                    it.isDigit() -> it.toString()
                    it in 'a'..'z' -> it.toString()
                    it in 'A'..'Z' -> it.toString()
                    it in '\u4E00'..'\u9FA5' -> getPinyinInitial(it)
                    else -> it.toString()
                }
            } ?: ""
        }
    }

    /**
     * Only the knownPackages entries that are actually installed reach filterUserApps, so the same
     * exclusions still apply to them.
     */
    fun getKnownInstalledApps(context: Context): List<AppInfoToBeInstall> {
        val installedPackages: MutableList<PackageInfo> = mutableListOf()
        knownPackages.forEach {
            kotlin.runCatching {
                installedPackages.add(context.packageManager.getPackageInfo(it, PackageManager.GET_PERMISSIONS))
            }.onFailure {
                it.printStackTrace()
            }
        }
        return filterUserApps(context, installedPackages)
    }

    fun getInstallInfo(context: Context, packageName: String?, isSelected: Boolean): AppInfoToBeInstall? {
        // runCatching is inline, so the return inside it exits getInstallInfo directly. A null
        // packageName throws at !!, is caught and logged, and the method returns null, as it does
        // for a package that is not installed.
        runCatching {
            val packageInfo = context.packageManager.getPackageInfo(packageName!!, PackageManager.GET_PERMISSIONS)
            return buildInstallInfo(context, packageInfo, isSelected)
        }.onFailure {
            it.printStackTrace()
        }
        return null
    }

    /**
     * On the branch where the OS check holds, packages are found through activities that match a
     * decoded action and category. Otherwise every installed package is listed. With a null
     * context no packages are gathered and the result is empty.
     */
    fun getLaunchableApps(context: Context?): List<AppInfoToBeInstall> {
        val packageInfos = mutableListOf<PackageInfo?>()
        if (KunLunOsLevel.isR30A11()) {
            val mainIntent = Intent(StringDecoder.decrypt("",""))
            mainIntent.addCategory(StringDecoder.decrypt("",""))
            context?.packageManager?.queryIntentActivities(mainIntent, PackageManager.MATCH_ALL)?.let {
                // Several matching activities can share one package, so results are de-duplicated
                // by package name before fetching PackageInfo.
                it.distinctBy { it.activityInfo.applicationInfo.packageName }.forEach {
                    kotlin.runCatching {
                        packageInfos.add(
                            context?.packageManager?.getPackageInfo(
                            it.activityInfo.applicationInfo.packageName,
                            PackageManager.GET_PERMISSIONS
                        ))
                    }.onFailure {
                        it.printStackTrace()
                    }

                }
            }
        } else {
            context?.packageManager?.getInstalledPackages(PackageManager.GET_PERMISSIONS)?.let {
                packageInfos.addAll(it)
            }
        }
        return filterUserApps(context, packageInfos)
    }

}
