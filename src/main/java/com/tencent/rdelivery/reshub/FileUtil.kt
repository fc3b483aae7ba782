/*
 * Provides file helpers for resources: the MD5 and CRC32 of a file, validity checks for a file or
 * an unpacked directory, recursive delete, and zip extraction. Both digests share one streaming
 * reader, and unzip clears its target with delete before it writes.
 */
package com.tencent.rdelivery.reshub

import com.google.gson.Gson
import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest
import java.util.zip.CRC32
import java.util.zip.ZipInputStream

/**
 * 文件工具
 */
object FileUtil {
    val gson = Gson()

    fun md5(file: File): String {
        val digest = MessageDigest.getInstance("MD5")
        forEachChunk(file) { buf, n -> digest.update(buf, 0, n) }
        // Each byte becomes two lowercase hex digits, so the result is always 32 characters.
        return digest.digest().joinToString("") { "%02x".format(it) }
    }

    fun crc32(file: File): Long {
        val crc = CRC32()
        forEachChunk(file) { buf, n -> crc.update(buf, 0, n) }
        return crc.value
    }

    /**
     * Streams the file in 8192-byte chunks and passes on only the n bytes actually read, so a
     * short last chunk is not hashed past its end. The stream is closed even on error.
     */
    private inline fun forEachChunk(file: File, update: (ByteArray, Int) -> Unit) {
        FileInputStream(file).use { input ->
            val buf = ByteArray(8192)
            while (true) {
                val n = input.read(buf)
                if (n < 0) break
                update(buf, n)
            }
        }
    }

    /**
     * 文件存在，且与给定的 md5 / crc32 一致（为空或0的不校验）
     */
    fun checkFileValid(path: String?, crc32: Long, md5: String?): Boolean {
        if (path.isNullOrEmpty()) return false
        val file = File(path)
        if (!file.isFile) return false
        // The comparison ignores case, so an upper-case expected hash still matches. MD5 is
        // checked before CRC32, and each check reads the whole file.
        if (!md5.isNullOrEmpty() && !md5.equals(md5(file), true)) return false
        if (crc32 != 0L && crc32 != crc32(file)) return false
        return true
    }

    fun delete(file: File, deleteSelf: Boolean): Boolean {
        if (!file.exists()) return true
        // Children are removed first because File.delete fails on a non-empty directory. With
        // deleteSelf false, the directory stays and true is returned whatever its children's
        // deletes gave.
        if (file.isDirectory) file.listFiles()?.forEach { delete(it, true) }
        return if (deleteSelf) file.delete() else true
    }

    /**
     * 解压zip文件到指定目录
     */
    fun unzip(zipPath: String, destDir: String): Boolean {
        val dest = File(destDir)
        delete(dest, true)
        dest.mkdirs()
        // The trailing separator stops a sibling such as /data/res2 from passing a prefix check
        // against /data/res.
        val destCanonical = dest.canonicalPath + File.separator
        ZipInputStream(FileInputStream(zipPath)).use { zip ->
            while (true) {
                val entry = zip.nextEntry ?: break
                val out = File(dest, entry.name)
                // An entry such as ../x resolves outside the target and ends extraction with
                // false. Files already written stay in place, and returning from inside use still
                // closes the stream.
                if (!out.canonicalPath.startsWith(destCanonical)) return false
                if (entry.isDirectory) {
                    out.mkdirs()
                } else {
                    out.parentFile?.mkdirs()
                    out.outputStream().use { zip.copyTo(it) }
                }
            }
        }
        return true
    }
}

/**
 * 删除资源文件（文件或目录）
 */
fun deleteResFile(path: String?) {
    if (path.isNullOrEmpty()) return
    FileUtil.delete(File(path), true)
}

/**
 * 解压后的资源是否有效：目录存在且非空；给了内部 md5 / crc32 的单文件按其校验
 */
fun checkUnzipFilesValid(innerCrc32: Long, innerMd5: String?, path: String?): Boolean {
    if (path.isNullOrEmpty()) return false
    val file = File(path)
    if (file.isFile) return FileUtil.checkFileValid(path, innerCrc32, innerMd5)
    // A directory is valid when it has at least one entry. innerCrc32 and innerMd5 are used only
    // when path is a single file.
    return file.isDirectory && !file.list().isNullOrEmpty()
}
