/*
 * Describes one remotely delivered resource as Gson parses it from JSON, plus the local paths set
 * after a download or preset copy. Validation goes through FileUtil. The raw file is checked
 * against crc32 and md5. The usable copy is checked as a single file, or against the inner
 * checksums when it is a directory. ResHub hands it to callers as IRes.
 */
package com.tencent.rdelivery.reshub

import com.google.gson.annotations.SerializedName
import com.tencent.rdelivery.reshub.api.IAppInfo
import com.tencent.rdelivery.reshub.api.IRes
import java.io.File

/**
 * 资源配置：远程下发的资源描述，及其本地存储路径
 */
class ResConfig : IRes {
    @SerializedName("id") var id: String = ""
    @SerializedName("version") var version: Long = 0
    @SerializedName("task_id") var taskId: Long = 0
    @SerializedName("download_url") var downloadUrl: String = ""
    @SerializedName("size") var size: Long = 0
    @SerializedName("md5") var md5: String = ""
    @SerializedName("crc32") var crc32: Long = 0
    @SerializedName("inner_md5") var innerMd5: String = ""
    @SerializedName("inner_crc32") var innerCrc32: Long = 0
    @SerializedName("file_type") var fileType: String = ""
    @SerializedName("allow_asset_downgrade") var allowAssetDowngrade: Int = 0
    @SerializedName("download_order") var downloadOrder: Long = 0
    @SerializedName("scene_id") var sceneId: Long = 0
    @SerializedName("auto_preload") var autoPreload: Int = 0

    /** 资源最终可用的本地路径（文件或解压目录） */
    @SerializedName("local") var local: String = ""

    /** 下载得到的原始文件路径 */
    @SerializedName("origin_local") var originLocal: String = ""

    /**
     * Case-insensitive, so "ZIP" and "zip" both count.
     */
    val isZip: Boolean get() = fileType.equals("zip", true)

    fun checkOriginFileValid(): Boolean = FileUtil.checkFileValid(originLocal, crc32, md5)

    fun checkResFileValid(appInfo: IAppInfo): Boolean {
        if (local.isEmpty()) return false
        val file = File(local)
        // A directory at local means the archive was unpacked, so the inner checksums apply
        // instead of the archive's.
        if (file.isDirectory) return checkUnzipFilesValid(innerCrc32, innerMd5, local)
        return FileUtil.checkFileValid(local, crc32, md5)
    }

    /**
     * Deep copy by serializing and parsing again, so editing the copy leaves this instance
     * untouched.
     */
    fun copy(): ResConfig = FileUtil.gson.fromJson(FileUtil.gson.toJson(this), ResConfig::class.java)

    override fun getResId(): String = id
    override fun getResVersion(): Long = version
    override fun getResTaskId(): Long = taskId
    override val localPath: String? get() = local
    override fun getFileSize(): Long = size

    override fun toString(): String = "ResConfig(id=$id, version=$version, taskId=$taskId, local=$local)"
}
