// Stand-in for Tencent RDelivery's com.tencent.rdelivery.RDelivery (outside SDK): keeps the config
// entries it fetched, by key, and fetches one as a plain GET of "<serverUrl>/<key>" whose body is the
// entry's JSON value (404: no such entry). The SDK's own server can't be had: where the caller names none,
// the system property "com.tencent.rdelivery.server.url" points it at one. Only the members ResHub and
// UpdateHelper call.
package com.tencent.rdelivery

import android.content.Context
import com.tencent.rdelivery.data.RDeliveryData
import com.tencent.rdelivery.listener.AddExperienceListResultListener
import com.tencent.rdelivery.listener.DataChangeListener
import com.tencent.rdelivery.listener.FullReqResultListener
import com.tencent.rdelivery.listener.LocalDataInitListener
import com.tencent.rdelivery.listener.MultiKeysReqResultListener
import com.tencent.rdelivery.listener.SingleReqResultListener
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ConcurrentHashMap

class RDelivery private constructor(val setting: RDeliverySetting) {
    companion object {
        @JvmStatic
        fun create(context: Context, setting: RDeliverySetting): RDelivery = RDelivery(setting)

        @JvmStatic
        fun create(context: Context, setting: RDeliverySetting, injector: DependencyInjector,
                   listener: LocalDataInitListener?): RDelivery = RDelivery(setting).also { listener?.onInitFinish() }
    }

    private val datas = ConcurrentHashMap<String, RDeliveryData>()
    private val requestTimes = ConcurrentHashMap<String, Long>()
    private val listeners = ArrayList<DataChangeListener>()
    private val customParams = ConcurrentHashMap<String, String>()
    private var fullReqResultListener: FullReqResultListener? = null

    var lastFullRequestServerTime: Long = -1L
        private set
    val hitSubTaskTags: String get() = ""

    fun getRDeliveryDataByKey(key: String, defaultData: RDeliveryData?, readDiskWhenMemoryEmpty: Boolean): RDeliveryData? =
        datas[key] ?: defaultData

    fun getStringByKey(key: String, defaultValue: String?, readDiskWhenMemoryEmpty: Boolean): String? =
        datas[key]?.configValue ?: defaultValue

    fun isOnByKey(key: String, defaultValue: Boolean, readDiskWhenMemoryEmpty: Boolean): Boolean =
        datas[key]?.configValue?.toBooleanStrictOrNull() ?: defaultValue

    fun getLastRequestServerTime(key: String): Long = requestTimes[key] ?: -1L

    fun requestSingleRemoteData(key: String, listener: SingleReqResultListener?) {
        val base = setting.serverUrl ?: System.getProperty("com.tencent.rdelivery.server.url")
        if (base.isNullOrEmpty()) {
            listener?.onFail("no server")
            return
        }
        try {
            val conn = URL(base.trimEnd('/') + "/" + key).openConnection() as HttpURLConnection
            try {
                val code = conn.responseCode
                val old = datas[key]
                val data = if (code == 200) RDeliveryData(key, conn.inputStream.bufferedReader().readText()) else null
                if (code != 200 && code != 404) {
                    listener?.onFail("http $code")
                    return
                }
                if (data == null) datas.remove(key) else datas[key] = data
                requestTimes[key] = System.currentTimeMillis()
                if (old != null && data == null) synchronized(listeners) { listeners.toList() }.forEach { it.onDataChange(key, old, null) }
                listener?.onSuccess(data)
            } finally {
                conn.disconnect()
            }
        } catch (e: Exception) {
            listener?.onFail(e.toString())
        }
    }

    fun requestMultiRemoteData(keys: List<String>, listener: MultiKeysReqResultListener) {
        keys.forEach { requestSingleRemoteData(it, null) }
        listener.onSuccess(keys.mapNotNull { datas[it] })
    }

    fun requestFullRemoteData(listener: FullReqResultListener?) {
        datas.keys.toList().forEach { requestSingleRemoteData(it, null) }
        lastFullRequestServerTime = System.currentTimeMillis()
        (listener ?: fullReqResultListener)?.onSuccess(datas.values.toList())
    }

    fun setFullReqResultListener(listener: FullReqResultListener?) {
        fullReqResultListener = listener
    }

    fun addUserToExperienceList(qrCodeContent: String, customIDType: String?, customIDValue: String?,
                                listener: AddExperienceListResultListener?) {
        listener?.onResult(false, "not supported")
    }

    fun setCustomParam(key: String, value: String?) {
        if (value == null) customParams.remove(key) else customParams[key] = value
    }

    fun addDataChangeListener(listener: DataChangeListener) {
        synchronized(listeners) { listeners.add(listener) }
    }

    fun clearAllCache() {
        datas.clear()
    }
}
