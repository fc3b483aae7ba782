/*
 * Wires three remote services into the app: a key-value configuration client (RDelivery), an APK
 * upgrade checker (UpgradeManager) and a resource hub (ResHubCenter). Each init method takes a
 * context or application and catches any Throwable, so a failed setup leaves that service
 * unconfigured instead of crashing. checkForUpdate asks UpgradeManager for a strategy and, when
 * one matches, shows UpgradeDialog on the activity's UI thread. The configuration getters read
 * through rDeliveryRef, which initRDelivery does not assign itself, so they return null until it
 * is set and again once the weakly held RDelivery has been collected. collectDeviceInfo builds the
 * map sent with both the upgrade check and the upgrade configuration.
 */
package app.update

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import com.telsaro.fenshendashi.dialog.UpgradeDialog
import com.tencent.rdelivery.DependencyInjector
import com.tencent.rdelivery.RDelivery
import com.tencent.rdelivery.RDeliverySetting
import com.tencent.rdelivery.dependencyimpl.HandlerTask
import com.tencent.rdelivery.dependencyimpl.HttpsURLConnectionNetwork
import com.tencent.rdelivery.dependencyimpl.MmkvStorage
import com.tencent.rdelivery.dependencyimpl.SystemLog
import com.tencent.rdelivery.dependencyimpl.initMMKV
import com.tencent.rdelivery.listener.LocalDataInitListener
import com.tencent.rdelivery.reshub.api.ResHubParams
import com.tencent.rdelivery.reshub.core.ResHubCenter
import com.tencent.rdelivery.reshub.net.ResHubDefaultDownloadImpl
import com.tencent.rdelivery.reshub.processor.TryPatchProcessor
import com.tencent.rdelivery.reshub.report.ResHubDefaultReportImpl
import com.tencent.upgrade.bean.UpgradeConfig
import com.tencent.upgrade.bean.UpgradeStrategy
import com.tencent.upgrade.callback.Logger
import com.tencent.upgrade.callback.UpgradeStrategyRequestCallback
import com.tencent.upgrade.core.UpgradeManager
import common_tools.toolsset.ishouy.debug.DebugLog
import common_tools.toolsset.ishouy.device.DeviceUtils
import app.config.StringDecoder
import app.imageloader.AppMetaHelper
import java.lang.ref.WeakReference
import meta.MetaAnnotation
import org.json.JSONArray

/**
 * 更新辅助类，负责 RDelivery 配置、ResHub 资源与 APK 升级。
 */
object UpdateHelper {

    /** RDelivery 实例的弱引用 */
    var rDeliveryRef: WeakReference<RDelivery>? = null

    // ------------------- APK 升级 -------------------

    @MetaAnnotation
    @JvmStatic
    fun checkForUpdate(activity: Activity) {
        // Passes true together with the device map; the result arrives later through the callback
        // object below, not as a return value.
        val manager = UpgradeManager.getInstance()
        manager.checkUpgrade(true, collectDeviceInfo(activity),
            object : UpgradeStrategyRequestCallback {
                override fun onFail(errorCode: Int, errorMsg: String?) {
                    // A failed request is only logged, so no dialog is shown and nothing is
                    // retried here.
                    DebugLog.debugLogw("onReceiveStrategy onFail = $errorCode $errorMsg")
                }

                override fun onReceiveStrategy(upgradeStrategy: UpgradeStrategy?) {
                    DebugLog.debugLogw("onReceiveStrategy = $upgradeStrategy")
                    // remindType 1 or 3 opens the dialog with true as its second argument, and
                    // remindType 2 opens it with false; any other type, a null strategy or a
                    // missing apkBasicInfo shows nothing. Both branches also need versionCode of
                    // at least 140, so a remindType 2 strategy with versionCode 139 is ignored.
                    if ((upgradeStrategy != null && (upgradeStrategy.remindType == 1 || upgradeStrategy.remindType == 3)) && upgradeStrategy.apkBasicInfo != null && upgradeStrategy.apkBasicInfo.versionCode >= 140) {
                        // Creating and showing the dialog is posted to the activity's UI thread,
                        // whatever thread delivers this callback.
                        activity.runOnUiThread {
                            val tipsDialog = UpgradeDialog(activity, true, upgradeStrategy.clientInfo)
                            // The user can cancel the dialog only when it does not report
                            // forceUpdate.
                            tipsDialog.setCancelable(!tipsDialog.forceUpdate)
                            tipsDialog.show()
                        }
                    } else if (upgradeStrategy != null && upgradeStrategy.remindType == 2 && upgradeStrategy.apkBasicInfo != null && upgradeStrategy.apkBasicInfo.versionCode >= 140) {
                        activity.runOnUiThread {
                            val tipsDialog = UpgradeDialog(activity, false, upgradeStrategy.clientInfo)
                            tipsDialog.setCancelable(!tipsDialog.forceUpdate)
                            tipsDialog.show()
                        }
                    }
                }

                override fun onReceivedNoStrategy() {
                    DebugLog.debugLogw(StringDecoder.decrypt("", ""))
                }
            })
    }

    // ------------------- RDelivery 配置接口 -------------------

    @MetaAnnotation
    @JvmStatic
    fun getBooleanByKey(key: String, defaultValue: Boolean): Boolean? {
        // Returns null, not defaultValue, when rDeliveryRef is unset or its RDelivery was
        // collected; only a reachable instance applies defaultValue.
        return rDeliveryRef?.get()?.isOnByKey(key, defaultValue, true)
    }

    /**
     * Follows the same null rule as getBooleanByKey, so a missing instance yields null rather than
     * defaultValue.
     */
    @MetaAnnotation
    @JvmStatic
    fun getStringByKey(key: String, defaultValue: String?): String? {
        return rDeliveryRef?.get()?.getStringByKey(key, defaultValue, true)
    }

    /**
     * Reads the config value for key as a JSON array and returns the named field from the first
     * element that has it. For [{"a":"1"},{"b":"2"}] and fieldName "b", the result is "2".
     */
    @MetaAnnotation
    @JvmStatic
    fun getJsonFieldValue(key: String, fieldName: String): String? {
        val jsonStr = getStringByKey(key, "")
        // A null here means no RDelivery instance is reachable, and that case also ends in an
        // empty string.
        if (jsonStr != null) {
            try {
                val jsonArr = JSONArray(jsonStr)
                for (i in 0 until jsonArr.length()) {
                    val json = jsonArr.optJSONObject(i)
                    if (json.has(fieldName)) {
                        return json.optString(fieldName)
                    }
                }
                // No element contained fieldName, which includes an empty array.
                return ""
            } catch (t: Throwable) {
                // Any exception while parsing or reading elements is caught and yields an empty
                // string, and so does a value that is not a JSON array.
                t.printStackTrace()
                return ""
            }
        }
        return ""
    }

    // ------------------- SDK 初始化 -------------------

    @MetaAnnotation
    @JvmStatic
    fun initRDelivery(context: Context): RDelivery? {
        try {
            // Combines the start-up and periodic flags with a bitwise or, so both update
            // strategies are active at once.
            val updateStrategy = RDeliverySetting.UpdateStrategy.START_UP.value or RDeliverySetting.UpdateStrategy.PERIODIC.value
            // The update interval 3600 / 6 evaluates to 600.
            val setting = RDeliverySetting.Builder()
                .setAppId(StringDecoder.decrypt("", ""))
                .setAppKey(StringDecoder.decrypt("", ""))
                .setUserId(DeviceUtils.getUniqueID(context))
                .setIsDebugPackage(false)
                .setUpdateStrategy(updateStrategy)
                .setUpdateInterval(3600 / 6)
                .setBundleId(context.packageName)
                .setHostAppVersion(StringDecoder.decrypt("", ""))
                .setDevModel(Build.MODEL)
                .setDevManufacturer(Build.MANUFACTURER)
                .setAndroidSystemVersion(Build.VERSION.SDK_INT.toString())
                .setIs64BitCpu(true)
                .setEnableDetailLog(true)
                .build()
            // MMKV is initialised under the app's files directory before the MmkvStorage factory
            // below is handed to RDelivery.create, which uses it for storage.
            initMMKV(context.filesDir.absolutePath + "")
            val dependencyInjector = DependencyInjector(HttpsURLConnectionNetwork(context),
                MmkvStorage.MmkvStorageFactory(), HandlerTask(), SystemLog())
            // The init listener ignores completion, so the instance is returned without waiting
            // for local data to finish loading.
            return RDelivery.create(context, setting, dependencyInjector, object : LocalDataInitListener {
                override fun onInitFinish() {
                }
            })
        } catch (t: Throwable) {
            // On any failure the caller gets null, so it must handle a missing instance.
            t.printStackTrace()
            return null
        }
    }

    /**
     * Builds the upgrade configuration and hands it to UpgradeManager; the cache expiry is 1000 ×
     * 60 × 60 × 6 = 21,600,000, which is six hours when read as milliseconds.
     */
    @MetaAnnotation
    @JvmStatic
    fun initUpgrade(application: Application) {
        try {
            val builder = UpgradeConfig.Builder()
            builder
                .appId(StringDecoder.decrypt("", ""))
                .appKey(StringDecoder.decrypt("", ""))
                .systemVersion(Build.VERSION.SDK_INT.toString())
                .customParams(collectDeviceInfo(application))
                .cacheExpireTime(1000L * 60 * 60 * 6)
                .internalInitMMKVForRDelivery(true)
                .userId(DeviceUtils.getUniqueID(application))
                .customLogger(object : Logger {
                    // All ten Logger overrides have empty bodies, so every log line the upgrade
                    // SDK sends through this logger is dropped.
                    override fun d(tag: String?, msg: String?) {

                    }

                    override fun e(tag: String?, msg: String?) {

                    }

                    override fun i(tag: String?, msg: String?) {

                    }

                    override fun v(tag: String?, msg: String?) {

                    }

                    override fun w(tag: String?, msg: String?) {

                    }

                    override fun d(tag: String?, msg: String?, throwable: Throwable?) {

                    }

                    override fun e(tag: String?, msg: String?, throwable: Throwable?) {

                    }

                    override fun i(tag: String?, msg: String?, throwable: Throwable?) {

                    }

                    override fun v(tag: String?, msg: String?, throwable: Throwable?) {

                    }

                    override fun w(tag: String?, msg: String?, throwable: Throwable?) {

                    }

                })
            // The builder is built only here, after every option above has been set.
            UpgradeManager.getInstance().init(application, builder.build())
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    @MetaAnnotation
    @JvmStatic
    fun initResHub(application: Application) {
        // The params are created first, then ResHubCenter is initialised, then the processor is
        // injected, so the processor is added only after initialisation succeeds.
        try {
            val params = createResHubParams(application)
            ResHubCenter.init(application, params, ResHubDefaultDownloadImpl(), null, ResHubDefaultReportImpl())
            injectTryPatchProcessor()
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    /**
     * Every entry is keyed by a decoded string; if two keys decode equal, the later put overwrites
     * the earlier one. A null channel is stored as an empty string, so the map holds no nulls.
     */
    @MetaAnnotation
    @JvmStatic
    fun collectDeviceInfo(context: Context): MutableMap<String, String> {
        val deviceInfo = HashMap<String, String>()
        deviceInfo[StringDecoder.decrypt("", "")] = context.packageName
        deviceInfo[StringDecoder.decrypt("", "")] = StringDecoder.decrypt("", "")
        deviceInfo[StringDecoder.decrypt("", "")] = AppMetaHelper.getChannel(context) ?: ""
        deviceInfo[StringDecoder.decrypt("", "")] = Build.BOARD
        deviceInfo[StringDecoder.decrypt("", "")] = Build.CPU_ABI
        deviceInfo[StringDecoder.decrypt("", "")] = Build.DEVICE
        deviceInfo[StringDecoder.decrypt("", "")] = Build.MANUFACTURER
        deviceInfo[StringDecoder.decrypt("", "")] = Build.PRODUCT
        deviceInfo[StringDecoder.decrypt("", "")] = Build.TYPE
        deviceInfo[StringDecoder.decrypt("", "")] = Build.USER
        deviceInfo[StringDecoder.decrypt("", "")] = DeviceUtils.getUniqueID(context)
        return deviceInfo
    }

    fun createResHubParams(context: Context): ResHubParams {
        val uniqueId = DeviceUtils.getUniqueID(context)
        // The arguments are positional; the device unique id is second, and the rest are the
        // decoded first value and fixed constants.
        return ResHubParams(
            StringDecoder.decrypt("", ""),
            uniqueId,
            false,
            null,
            false,
            false,
            null,
            null,
            0,
            0,
            true
        )
    }

    fun injectTryPatchProcessor() {
        // Injects a single TryPatchProcessor wrapped in a one-element list.
        ResHubCenter.injectProcessor(listOf(TryPatchProcessor()))
    }
}
