/*
 * Callback fired when the resource version served for an id changes.
 */
package com.tencent.rdelivery.reshub.api

/**
 * 资源更新监听：业务拿到的资源版本有变化时回调
 */
interface IResRefreshListener {
    fun onResRefreshed(resId: String, oldRes: IRes?, newRes: IRes)
}
