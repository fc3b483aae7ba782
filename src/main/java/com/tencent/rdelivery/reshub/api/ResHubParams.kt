package com.tencent.rdelivery.reshub.api

/**
 * ResHub 初始化参数
 * @param appKey 接入方AppKey
 * @param deviceId 设备id
 * @param isRdmTest 是否测试包
 * @param configServerUrl 资源配置服务地址
 * @param enableBatchPriorityCallDownload 批量加载时是否按下载优先级依次下载
 * @param enableDebugLog 是否输出调试日志
 * @param customProperties 全局自定义属性
 * @param localStoragePath 资源存储目录，为空时用应用的 files/res_hub
 * @param configUpdateStrategy 配置更新策略
 * @param configUpdateInterval 配置定期更新间隔（秒）
 * @param enableAutoPreload 是否自动预加载
 */
class ResHubParams @JvmOverloads constructor(
    val appKey: String,
    val deviceId: String,
    val isRdmTest: Boolean = false,
    val configServerUrl: String? = null,
    val enableBatchPriorityCallDownload: Boolean = false,
    val enableDebugLog: Boolean = false,
    val customProperties: Map<String, String>? = null,
    val localStoragePath: String? = null,
    val configUpdateStrategy: Int = ResHubParamsKt.getDefaultConfigUpdateStrategy(),
    val configUpdateInterval: Int = ResHubParamsKt.defaultConfigUpdateInterval,
    val enableAutoPreload: Boolean = true,
    val localPresetPath: String = "res_hub"
)
