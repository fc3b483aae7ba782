/*
 * Rewrites each outgoing request before it is sent. If the method matches a decoded string, the
 * body is read as UTF-8 text, encrypted with DaShiSe and replaced. Any other request keeps its
 * body and gets four extra query parameters: a fixed 140, the app channel, the ROM name and the OS
 * level. The two branches exclude each other, so a request with an encrypted body carries none of
 * these parameters.
 */
package app.network

import com.telsaro.fenshendashi.DaShiApp
import com.telsaro.fenshendashi.dse.DaShiSe
import common_tools.toolsset.ishouy.os.KunLunOsLevel
import app.config.StringDecoder
import app.imageloader.AppMetaHelper
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okio.Buffer

class CommonParamsInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val newRequest: Request =
            if (StringDecoder.decrypt("", "") == request.method) {
                val builder = request.newBuilder()
                // 给body加密
                request.body?.let { body ->
                    val newBodyString = DaShiSe.encrypt(Buffer().also { body.writeTo(it) }.readUtf8())
                    builder.post(newBodyString.toRequestBody(StringDecoder.decrypt("", "").toMediaTypeOrNull()))
                }
                builder.build()
            } else {
                // 追加公共参数
                val url = request.url.newBuilder()
                    .addQueryParameter(StringDecoder.decrypt("", ""), 140L.toString())
                    .addQueryParameter(
                        StringDecoder.decrypt("", ""),
                        AppMetaHelper.getChannel(DaShiApp.getAppContext()).toString()
                    )
                    .addQueryParameter(StringDecoder.decrypt("", ""), KunLunOsLevel.getRomName())
                    .addQueryParameter(
                        StringDecoder.decrypt("", ""),
                        KunLunOsLevel.getOSLevel().toString()
                    )
                    .build()
                val builder = request.newBuilder().url(url)
                builder.build()
            }
        return chain.proceed(newRequest)
    }
}
