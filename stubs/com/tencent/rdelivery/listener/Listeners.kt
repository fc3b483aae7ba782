// Stand-ins for Tencent RDelivery's listeners (com.tencent.rdelivery.listener, outside SDK):
// only the members ResHub and UpdateHelper call.
package com.tencent.rdelivery.listener

import com.tencent.rdelivery.data.RDeliveryData

interface ReqResultListener {
    fun onFail(reason: String)
}

interface SingleReqResultListener : ReqResultListener {
    fun onSuccess(data: RDeliveryData?)
}

interface FullReqResultListener : ReqResultListener {
    fun onSuccess(datas: List<RDeliveryData>)
}

interface MultiKeysReqResultListener : ReqResultListener {
    fun onSuccess(datas: List<RDeliveryData>)
}

interface AddExperienceListResultListener {
    fun onResult(isSuccess: Boolean, message: String?)
}

interface DataChangeListener {
    fun onDataChange(key: String, oldData: RDeliveryData?, newData: RDeliveryData?)
}

interface LocalDataInitListener {
    fun onInitFinish()
}
