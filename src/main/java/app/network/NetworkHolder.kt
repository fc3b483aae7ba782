package app.network

import app.config.StringDecoder
import retrofit2.converter.gson.GsonConverterFactory
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

/**
 * 统一持有 [OkHttpClient] 与 [Retrofit]。
 *
 *  1. [CommonParamsInterceptor]：公共参数注入 / 请求体加密。
 *  2. [ResponseDecryptInterceptor]：响应体解密。
 *  3. 超时：连接/读写各 10 秒。
 */
object NetworkHolder {

    const val CONNECT_TIMEOUT_SECONDS = 10L
    const val READ_TIMEOUT_SECONDS = 10L
    const val WRITE_TIMEOUT_SECONDS = 10L

    /** A setting: the config server's base URL (a local server); without it the hidden address is used. */
    const val SERVER_PROPERTY = "fenshendashi.server.url"

    /** The hidden address is empty here: with no server given, requests are refused on loopback at once. */
    private const val NO_SERVER = "http://localhost:1/"

    val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .writeTimeout(WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .addInterceptor(CommonParamsInterceptor())
            .addInterceptor(ResponseDecryptInterceptor())
            .build()
    }

    val retrofit: Retrofit by lazy {
        Retrofit.Builder()
            .baseUrl(System.getProperty(SERVER_PROPERTY) ?: StringDecoder.decrypt("", "").ifEmpty { NO_SERVER })
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(CoroutineCallAdapterFactory())
            .build()
    }
}
