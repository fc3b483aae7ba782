package com.tencent.rdelivery.reshub.api

import com.tencent.rdelivery.RDelivery
import com.tencent.rdelivery.listener.AddExperienceListResultListener
import com.tencent.rdelivery.listener.FullReqResultListener
import com.tencent.rdelivery.listener.MultiKeysReqResultListener

/**
 * 资源管理提供对外的接口
 */
interface IResHub {

    /**
     * 加载指定资源Id的资源
     * @param resId 等同于RDelivery资源示例的key
     * @param callback 资源回调获取资源状态，详见[IResCallback]
     */
    fun load(resId: String, callback: IResCallback?)

    /**
     * 请求远程拉取最新资源，不强制请求远程配置
     * @param resId 等同于RDelivery资源示例的key
     * @param callback 资源回调，用来回调资源加载状态
     */
    fun loadLatest(resId: String, callback: IResCallback?) {
        // The false must stay explicit. Kotlin prefers an overload that needs no default values,
        // so a two-argument call here would resolve back to this same method and recurse until the
        // stack overflows. Passing false routes the call to the three-argument version without
        // forcing a remote config request. This overload also gives callers who cannot use Kotlin
        // default arguments a two-argument form.
        loadLatest(resId, callback, false)
    }

    /**
     * 请求远程拉取最新资源
     * @param resId 等同于RDelivery资源示例的key
     * @param callback 资源回调，用来回调资源加载状态
     * @param forceRequestRemoteConfig 是否强制请求远程配置，默认值为false
     */
    fun loadLatest(resId: String, callback: IResCallback?, forceRequestRemoteConfig: Boolean = false)

    /**
     * 请求远程拉取最新资源并预加载
     * @param resId 等同于RDelivery资源示例的key
     * @param callback 资源回调，用来回调资源加载状态
     */
    fun preloadLatest(resId: String, callback: IResCallback?)

    /**
     * 拉取指定id的资源
     * @param resId 等同于RDelivery资源示例的key
     * @param taskId 资源任务Id
     * @param callback 资源回调，用来回调资源加载状态
     */
    fun loadSpecific(resId: String, taskId: Long, callback: IResCallback?)

    /**
     * 获取指定Id资源的本地状态
     * @param resId 等同于RDelivery资源示例的key
     */
    fun getStatus(resId: String): LocalResStatus

    /**
     * 获取指定Id的res，如果没有找到对应的资源信息则会返回null
     * @param resId 等同于RDelivery资源示例的key
     * @param validateResFile 是否校验资源，默认为true
     */
    fun get(resId: String, validateResFile: Boolean = true): IRes?

    /**
     * 获取指定id已缓存的资源的最新版本，如果没有找到对应的资源信息则会返回null
     * @param resId 等同于RDelivery资源示例的key
     * @param validateResFile 是否校验资源，默认为true
     */
    fun getLatest(resId: String, validateResFile: Boolean = true): IRes?

    /**
     * 获取指定Id下指定版本的res，如果没有找到对应的资源信息则会返回null
     * @param resId 等同于RDelivery资源示例的key
     * @param taskId 资源任务Id
     * @param validateResFile 是否校验资源，默认为true
     */
    fun getSpecific(resId: String, taskId: Long, validateResFile: Boolean = true): IRes?

    /**
     * 删除全部资源
     */
    fun deleteAll()

    /**
     * 删除指定Id的资源
     * @param resId 等同于RDelivery资源示例的key
     */
    fun deleteRes(resId: String)

    /**
     * 删除指定的资源
     * @param res 需删除的资源对象（get/getLatest/getSpecific 返回的IRes对象）
     */
    fun deleteRes(res: IRes)

    /**
     * 删除指定Id的指定taskId的资源文件
     * @param resId 等同于RDelivery资源示例的key
     * @param taskId 资源任务Id
     */
     fun deleteSpecificTaskRes(resId: String, taskId: Long)

    /**
     * 删除指定Id的资源文件，可选择是否延迟删除
     * @param resId 资源id
     * @param pendingDeleteResFile 是否延迟处理删除资源文件，默认不延迟
     */
     fun deleteResWithDelayOption(resId: String, pendingDeleteResFile: Boolean = false)

    /**
     * 批量加载指定的资源Id列表
     * @param ids 资源id列表
     * @param batchCallback 批量加载结果回调
     */
    fun batchLoad(ids: Set<String>, batchCallback: IBatchCallback?)

    /**
     * 批量加载指定场景下的资源
     * @param sceneId 场景id
     * @param batchCallback 批量加载结果回调
     */
    fun batchLoadByScene(sceneId: Long, batchCallback: IBatchCallback?)

    /**
     * 批量加载指定的资源Id列表的最新
     * @param ids 资源id列表
     * @param batchCallback 批量加载结果回调
     */
    fun batchLoadLatest(ids: Set<String>, batchCallback: IBatchCallback?)

    /**
     * 批量加载指定场景下资源的最新
     * @param sceneId 场景id
     * @param batchCallback 批量加载结果回调
     */
    fun batchLoadLatestByScene(sceneId: Long, batchCallback: IBatchCallback?)

    /**
     * 批量预加载指定的资源Id列表的最新
     * @param ids 资源id列表
     * @param batchCallback 批量加载结果回调
     */
    fun batchPreloadLatest(ids: Set<String>, batchCallback: IBatchCallback?)

    /**
     * 批量加载指定的资源Id以及任务Id列表的对应版本
     * @param resAndTaskIds 资源id与任务id列表
     * @param batchCallback 批量加载结果回调
     */
    fun batchLoadSpecific(resAndTaskIds: Map<String, Long>, batchCallback: IBatchCallback?)

    /**
     * 获取已拉取到的resId远程配置的IRes信息
     */
    fun getFetchedResConfig(resId: String): IRes?

    /**
     * 取消正在下载中的资源
     */
    fun cancelDownloading(resId: String): Boolean

    /**
     * 获取上一次请求全量资源配置的时间
     */
    fun getLastFullRequestServerTime(): Long

    /**
     * 根据指定的key 获取上一次请求返回的服务器时间
     */
    fun getLastRequestServerTime(key: String): Long

    /**
     * 拉取指定Id的远程配置
     */
    fun fetchResConfig(resId: String, callback: IResCallback?)

    /**
     * 批量获取指定id对应的资源配置信息
     */
    fun batchFetchResConfig(ids: Set<String>, batchCallback: IBatchCallback?)

    /**
     * 批量获取指定场景下的资源配置信息
     */
    fun batchFetchResConfigByScene(sceneId: Long, batchCallback: IBatchCallback?)

    /**
     * 获取resId对应的预置资源配置信息
     */
    fun getPresetResConfig(resId: String): IRes?

    /**
     * 获取内部RDelivery处理对象
     */
    fun getRDeliveryInstance(): RDelivery?

    //##################### 以下为特殊场景接口设计 ###########################

    /**
     * 更新全局自定义属性
     */
    fun updateCustomProperties(key: String, value: String?)

    /**
     * 获取命中的小流量灰度任务标签
     * */
    fun getHitSubTaskTags(): String

    /**
     * 设置资源更新监听器
     *
     * 具体定义参考接口 IResRefreshListener 声明
     */
    fun setResRefreshListener(listener: IResRefreshListener)

    /**
     * 取消资源更新监听器
     */
    fun clearResRefreshListener()

    /**
     * 设置自定义资源加载拦截器
     */
    fun setRemoteLoadInterceptor(interceptor: IRemoteLoadInterceptor)

    /**
     * 移除自定义资源加载拦截器
     */
    fun clearRemoteLoadInterceptor()

    /**
     * 添加用户到体验名单
     * @param qrCodeContent 二维码携带的内容
     * @param customIDType 自定义用户id类型
     * @param customIDValue 自定义用户id值
     * @param listener 添加结果监听器
     */
    fun addUserToExperienceList(
        qrCodeContent: String,
        customIDType: String? = null,
        customIDValue: String? = null,
        listener: AddExperienceListResultListener? = null
    )

    /**
     * 请求完整资源配置
     * @param listener 全量更新监听器
     */
    fun requestFullRemoteResConfig(listener: FullReqResultListener? = null)

    /**
     * 设置完整资源配置更新监听器
     * @param listener
     */
    fun setFullResConfigUpdateListener(listener: FullReqResultListener?)

    /**
     * 请求多key一次性拉取资源接口
     * @param keys 自定义key列表
     * @param listener 多key请求结果监听器
     */
    fun requestMultiRemoteResConfig(
        keys: List<String>,
        listener: MultiKeysReqResultListener
    )

    /**
     * 检查资源文件是否合法有效
     */
    fun isResFileValid(res: IRes): Boolean
}
