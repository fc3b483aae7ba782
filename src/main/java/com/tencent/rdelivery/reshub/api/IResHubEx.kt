/*
 * Adds batch lookups to IResHub: each public function hands its ids and a single-id getter to one
 * private helper, which skips empty ids and collects the non-null results into a new map keyed by
 * id.
 */
package com.tencent.rdelivery.reshub.api

/**
 * 批量获取已准备好的资源 ids: resIds列表
 */
fun IResHub.batchGet(ids: Set<String>): Map<String, IRes> = batchResOperate(ids) { hub, id -> hub.get(id) }

/**
 * 批量获取最新资源 ids: resIds列表
 */
fun IResHub.batchGetLatest(ids: Set<String>): Map<String, IRes> =
    batchResOperate(ids) { hub, id -> hub.getLatest(id) }

/**
 * 批量获取给定任务id对应的资源 resAndTaskIds: resId与taskId列表
 */
fun IResHub.batchGetSpecific(resAndTaskIds: Map<String, Long>): Map<String, IRes> =
    batchResOperate(resAndTaskIds.keys) { hub, id ->
        hub.getSpecific(id, resAndTaskIds[id]!!)
    }

/**
 * 封装批量操作
 * @param ids 资源的key
 * @param operate 批量操作的对应回调
 * @return 资源的key与对应的数据的映射表
 */
private fun IResHub.batchResOperate(ids: Set<String>, operate: (IResHub, String) -> IRes?): Map<String, IRes> {
    val res = hashMapOf<String, IRes>()
    val validIds = ids.filterEmptyString()
    if (validIds.isEmpty()) return res
    validIds.forEach {
        // An id whose getter returns null is left out of the map, so a missing key means nothing
        // was found for it.
        operate(this, it)?.let { result -> res[it] = result }
    }
    return res
}

fun Set<String>.filterEmptyString(): Set<String> {
    val set = hashSetOf<String>()
    this.forEach {
        if (it.isNotEmpty()) {
            set.add(it)
        }
    }
    return set
}
