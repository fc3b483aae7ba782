// Stand-in for Tencent RDelivery's com.tencent.rdelivery.RDeliverySetting (outside SDK):
// the members ResHub and UpdateHelper set, and the server address its config requests go to.
package com.tencent.rdelivery

class RDeliverySetting private constructor(
    val appId: String,
    val appKey: String,
    val userId: String,
    val serverUrl: String?,
    val updateStrategy: Int,
    val updateInterval: Int,
    val customProperties: Map<String, String>
) {
    enum class UpdateStrategy(val value: Int) { START_UP(1), PERIODIC(2), HOT_RELOAD(4) }

    class Builder {
        private var appId = ""
        private var appKey = ""
        private var userId = ""
        private var serverUrl: String? = null
        private var updateStrategy = 0
        private var updateInterval = 0
        private val customProperties = HashMap<String, String>()

        fun setAppId(v: String) = apply { appId = v }
        fun setAppKey(v: String) = apply { appKey = v }
        fun setUserId(v: String) = apply { userId = v }
        fun setServerUrl(v: String?) = apply { serverUrl = v }
        fun setUpdateStrategy(v: Int) = apply { updateStrategy = v }
        fun setUpdateInterval(v: Int) = apply { updateInterval = v }
        fun setCustomProperties(v: Map<String, String>?) = apply { v?.let { customProperties.putAll(it) } }
        /**
         * In this stub these setters ignore their argument and return the builder unchanged, so
         * none of these values reach the built setting. RDelivery's own builder stores them.
         */
        fun setIsDebugPackage(v: Boolean) = this
        fun setBundleId(v: String) = this
        fun setHostAppVersion(v: String) = this
        fun setDevModel(v: String) = this
        fun setDevManufacturer(v: String) = this
        fun setAndroidSystemVersion(v: String) = this
        fun setIs64BitCpu(v: Boolean) = this
        fun setEnableDetailLog(v: Boolean) = this
        fun build() = RDeliverySetting(appId, appKey, userId, serverUrl, updateStrategy, updateInterval, customProperties)
    }
}
