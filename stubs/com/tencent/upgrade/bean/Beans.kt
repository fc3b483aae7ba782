// Stand-ins for the Tencent upgrade SDK's beans (com.tencent.upgrade.bean, outside SDK): only the
// members UpdateHelper and UpgradeDialog use.
package com.tencent.upgrade.bean

import com.tencent.upgrade.callback.Logger

// downloadUrl: where the stand-in's download fetches the APK from
class ApkBasicInfo(@JvmField val versionCode: Int = 0, @JvmField val downloadUrl: String? = null)

class ClientInfo(@JvmField val title: String? = null, @JvmField val description: String? = null)

class UpgradeStrategy(
    @JvmField val remindType: Int = 0,
    @JvmField val apkBasicInfo: ApkBasicInfo? = null,
    @JvmField val clientInfo: ClientInfo? = null
)

class UpgradeConfig private constructor(val appId: String, val appKey: String) {
    class Builder {
        private var appId = ""
        private var appKey = ""
        fun appId(v: String) = apply { appId = v }
        fun appKey(v: String) = apply { appKey = v }
        fun systemVersion(v: String) = this
        fun customParams(v: Map<String, String>?) = this
        fun cacheExpireTime(v: Long) = this
        fun internalInitMMKVForRDelivery(v: Boolean) = this
        fun userId(v: String) = this
        fun customLogger(v: Logger?) = this
        fun build() = UpgradeConfig(appId, appKey)
    }
}
