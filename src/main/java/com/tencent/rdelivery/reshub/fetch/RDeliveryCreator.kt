/*
 * Builds the RDelivery client that fetches resource configs for one app, and converts its entries
 * into ResConfig.
 */
package com.tencent.rdelivery.reshub.fetch

import com.tencent.rdelivery.RDelivery
import com.tencent.rdelivery.RDeliverySetting
import com.tencent.rdelivery.data.RDeliveryData
import com.tencent.rdelivery.listener.FullReqResultListener
import com.tencent.rdelivery.reshub.FileUtil
import com.tencent.rdelivery.reshub.LogDebug
import com.tencent.rdelivery.reshub.ResConfig
import com.tencent.rdelivery.reshub.api.ResHubInstanceExtraParams
import com.tencent.rdelivery.reshub.core.AppInfo
import com.tencent.rdelivery.reshub.core.ResHubCenter

/**
 * 按 ResHub 参数创建拉取资源配置的 RDelivery 实例
 */
object RDeliveryCreator {
    fun create(appInfo: AppInfo, listener: FullReqResultListener?, extraParams: ResHubInstanceExtraParams?): RDelivery? {
        // Returns null before ResHubCenter.init and on any exception during setup.
        if (!ResHubCenter.isParamsInitialized) return null
        return try {
            val params = ResHubCenter.getParams()
            val properties = HashMap<String, String>()
            params.customProperties?.let { properties.putAll(it) }
            // Instance properties are put last, so they win on a shared key: global a=1 and
            // instance a=2 send a=2.
            extraParams?.customProperties?.let { properties.putAll(it) }
            val setting = RDeliverySetting.Builder()
                .setAppId(appInfo.appId())
                .setAppKey(params.appKey)
                .setUserId(params.deviceId)
                .setServerUrl(params.configServerUrl)
                .setUpdateStrategy(params.configUpdateStrategy)
                .setUpdateInterval(params.configUpdateInterval)
                .setCustomProperties(properties)
                .build()
            // The full-request listener is attached right after creation.
            RDelivery.create(ResHubCenter.context, setting).also { it.setFullReqResultListener(listener) }
        } catch (e: Exception) {
            LogDebug.e("RDeliveryCreator", "Create RDelivery Fail", e)
            null
        }
    }
}

/**
 * RDelivery 配置项转为资源配置，值不是资源配置 JSON 时为 null
 */
fun RDeliveryData.toResConfig(): ResConfig? {
    val value = configValue
    // A null or blank value is not a resource config.
    if (value.isNullOrBlank()) return null
    return try {
        // Configs without an id take the RDelivery key; JSON that fails to parse is logged and
        // yields null.
        FileUtil.gson.fromJson(value, ResConfig::class.java)?.also { if (it.id.isEmpty()) it.id = dataKey }
    } catch (e: Exception) {
        LogDebug.e("RDeliveryCreator", "Bad Res Config: $dataKey", e)
        null
    }
}
