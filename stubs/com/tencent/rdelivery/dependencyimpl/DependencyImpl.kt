// Stand-ins for Tencent RDelivery's com.tencent.rdelivery.dependencyimpl (outside SDK): the default
// network, storage, task and log pieces UpdateHelper hands to DependencyInjector; they carry nothing.
package com.tencent.rdelivery.dependencyimpl

import android.content.Context
import com.tencent.mmkv.MMKV

class HttpsURLConnectionNetwork(val context: Context)

class HandlerTask

class SystemLog

class MmkvStorage {
    class MmkvStorageFactory
}

fun initMMKV(rootDir: String) {
    MMKV.initialize(rootDir)
}
