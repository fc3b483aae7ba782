package com.tencent.rdelivery.reshub.api

/**
 *
 * ResHub批量操作接口回调
 * 回调参数：
 * 1. progress 进度数据，completed为已完成的id数量，total为总数
 * 2. isAllSuccess 是否所有资源id请求成功
 * 3. resMap 请求成功的资源信息
 * 4. errorMap 请求失败的资源id及对应的错误信息
 *
 */

interface IBatchCallback {
    /**
     * Optional to implement: the default does nothing, so implementers only need onComplete.
     */
    fun onProgress(completed: Int, total: Int, progress: Float) {}
    fun onComplete(isAllSuccess: Boolean, resMap: Map<String, IRes>, errorMap: Map<String, IResLoadError>)
}
