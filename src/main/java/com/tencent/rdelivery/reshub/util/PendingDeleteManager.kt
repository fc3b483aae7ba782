/*
 * Records file paths in SharedPreferences so they can be deleted later. A single call to clearAll
 * then deletes them all and forgets the list.
 */
package com.tencent.rdelivery.reshub.util

import android.content.Context
import com.tencent.rdelivery.reshub.SpNameKt
import com.tencent.rdelivery.reshub.core.ResHubCenter
import com.tencent.rdelivery.reshub.deleteResFile

/**
 * 延迟删除的资源文件：先记下，clearAll 时删除
 */
object PendingDeleteManager {
    /**
     * Created on first use, so ResHubCenter.context must be set before add or clearAll runs.
     */
    private val sp by lazy { ResHubCenter.context.getSharedPreferences("reshub_pending_delete", Context.MODE_PRIVATE) }

    @Synchronized
    fun add(path: String?) {
        if (path.isNullOrEmpty()) return
        // The set from getStringSet must not be modified in place, so a copy is edited and written
        // back. A duplicate path is stored once.
        val set = HashSet(sp.getStringSet(SpNameKt.DELETE_FILE_KEY, emptySet()) ?: emptySet())
        set.add(path)
        sp.edit().putStringSet(SpNameKt.DELETE_FILE_KEY, set).apply()
    }

    @Synchronized
    fun clearAll() {
        sp.getStringSet(SpNameKt.DELETE_FILE_KEY, emptySet())?.forEach { deleteResFile(it) }
        // The key is removed even if some deletions failed. apply writes asynchronously.
        sp.edit().remove(SpNameKt.DELETE_FILE_KEY).apply()
    }
}
