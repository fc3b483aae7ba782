// Stand-in for Tencent MMKV (com.tencent.mmkv.MMKV, outside SDK): initialize only keeps the root folder.
package com.tencent.mmkv

object MMKV {
    @JvmStatic
    var rootDir: String? = null
        private set

    @JvmStatic
    fun initialize(dir: String): String {
        rootDir = dir
        return dir
    }
}
