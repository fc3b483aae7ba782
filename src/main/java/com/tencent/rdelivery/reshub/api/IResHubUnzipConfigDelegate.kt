/*
 * By default, unzipping is requested for every resource, whatever the app info or config.
 */
package com.tencent.rdelivery.reshub.api

import com.tencent.rdelivery.reshub.ResConfig

/**
 * ResHub 资源是否需要解压的配置代理
 */
interface IResHubUnzipConfigDelegate {
    fun needUnzip(appInfo: IAppInfo, config: ResConfig) = true
}
