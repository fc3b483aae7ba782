/*
 * Read-only view of a resource handed to callers; ResConfig implements it.
 */
package com.tencent.rdelivery.reshub.api

/**
 * 资源信息
 */
interface IRes {
    /** 资源本地路径（文件或解压目录） */
    val localPath: String?

    fun getResId(): String
    fun getResVersion(): Long
    fun getResTaskId(): Long
    fun getFileSize(): Long
}
