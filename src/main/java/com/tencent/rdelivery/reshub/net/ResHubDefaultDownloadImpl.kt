/*
 * Downloads a URL with OkHttp into "<savePath>.tmp" and swaps it into savePath once the whole body
 * is written. Progress and the final result go to the listener on OkHttp's callback thread. The
 * caller gets a handle that cancels the underlying call.
 */
package com.tencent.rdelivery.reshub.net

import com.tencent.rdelivery.reshub.api.IResHubDownloadDelegate
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.File
import java.io.IOException

/**
 * 默认下载实现：OkHttp 下载到临时文件，完成后改名为目标文件
 */
class ResHubDefaultDownloadImpl : IResHubDownloadDelegate {
    /**
     * Created on first download, then shared by every later download through this instance.
     */
    private val client by lazy { OkHttpClient() }

    override fun download(
        url: String,
        savePath: String,
        listener: IResHubDownloadDelegate.DownloadListener
    ): IResHubDownloadDelegate.Cancelable {
        // Request.Builder.url rejects a malformed URL with IllegalArgumentException. That case is
        // reported at once, with code -1, before this method returns.
        val call = try {
            client.newCall(Request.Builder().url(url).build())
        } catch (e: IllegalArgumentException) {
            listener.onComplete(false, -1, "Bad Url: $url")
            // No call was made, so the returned handle has nothing to cancel.
            return object : IResHubDownloadDelegate.Cancelable {
                override fun cancel() {}
            }
        }
        // Cancelling the call ends it through onFailure, or through an IOException while reading,
        // which the catch below turns into code -2.
        call.enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                listener.onComplete(false, -1, e.toString())
            }

            override fun onResponse(call: Call, response: Response) {
                response.use {
                    // A non-2xx reply passes the HTTP status code and reason as the error. Nothing
                    // is written to disk.
                    if (!it.isSuccessful) {
                        listener.onComplete(false, it.code, it.message)
                        return
                    }
                    val target = File(savePath)
                    val temp = File("$savePath.tmp")
                    try {
                        target.parentFile?.mkdirs()
                        val body = it.body!!
                        // OkHttp gives -1 when the length is unknown, so listeners must guard the
                        // division, as DownloadProcessor does with total > 0.
                        val total = body.contentLength()
                        var current = 0L
                        body.byteStream().use { input ->
                            temp.outputStream().use { output ->
                                val buf = ByteArray(8192)
                                while (true) {
                                    val n = input.read(buf)
                                    if (n < 0) break
                                    output.write(buf, 0, n)
                                    current += n
                                    listener.onProgress(current, total)
                                }
                            }
                        }
                        // The old target is removed first because renameTo may fail when the
                        // destination exists. A failed rename is turned into an IOException so it
                        // is handled like a write error.
                        target.delete()
                        if (!temp.renameTo(target)) throw IOException("rename failed: $savePath")
                        listener.onComplete(true, 0, null)
                    } catch (e: IOException) {
                        // The partial temp file is dropped so a later attempt starts clean. Write
                        // and rename errors report -2, as opposed to -1 for network failures.
                        temp.delete()
                        listener.onComplete(false, -2, e.toString())
                    }
                }
            }
        })
        return object : IResHubDownloadDelegate.Cancelable {
            override fun cancel() = call.cancel()
        }
    }
}
