/*
 * Replaces the body of each 200 response with its DaShiSe-decrypted text and keeps the original
 * content type. Other status codes and null bodies pass through unchanged.
 */
package app.network

import com.telsaro.fenshendashi.dse.DaShiSe
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class ResponseDecryptInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (response.code == 200) {
            response.body?.let { body ->
                val newBody = DaShiSe.decrypt(body.string())
                    .toByteArray()
                    .toResponseBody(body.contentType())
                return response.newBuilder().body(newBody).build()
            }
        }
        return response
    }
}
