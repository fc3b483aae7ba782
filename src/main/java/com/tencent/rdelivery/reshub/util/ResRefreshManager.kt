/*
 * Remembers the last IRes handed out for each resource id. When the same id comes back with a
 * different version or taskId, it tells the listener, passing the old and new values.
 */
package com.tencent.rdelivery.reshub.util

import com.tencent.rdelivery.reshub.api.IRes
import com.tencent.rdelivery.reshub.api.IResRefreshListener

/**
 * 记录业务拿到的各资源版本，版本变化时通知监听器
 */
class ResRefreshManager {
    private var listener: IResRefreshListener? = null
    private val gotRes = HashMap<String, IRes>()

    fun setListener(listener: IResRefreshListener) {
        this.listener = listener
    }

    fun clear() {
        // Only the listener is dropped. The remembered resources stay, so later changes are still
        // detected once a listener is set again.
        listener = null
    }

    fun onResGot(res: IRes?) {
        if (res == null) return
        // The first IRes for an id only gets recorded. Notification needs an earlier entry to
        // compare with.
        val old = synchronized(gotRes) { gotRes.put(res.getResId(), res) }
        // Version 3 followed by version 4, or the same version under a new taskId, triggers
        // onResRefreshed. A repeated identical version does not.
        if (old != null && (old.getResVersion() != res.getResVersion() || old.getResTaskId() != res.getResTaskId())) {
            listener?.onResRefreshed(res.getResId(), old, res)
        }
    }
}
