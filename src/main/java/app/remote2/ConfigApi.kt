/*
 * Declares Retrofit suspend GET calls that fetch an SpConfig and a list of ReviewBean, each
 * possibly null.
 */
package app.remote2

import com.telsaro.fenshendashi.model.ReviewBean
import com.telsaro.fenshendashi.model.SpConfig

import retrofit2.http.GET

interface ConfigApi {

    @GET("getSpConfig_cm?")
    suspend fun getSpConfig(): SpConfig?


    @GET("getReviewData_cm?")
    suspend fun getReviewData(): List<ReviewBean>?
}
