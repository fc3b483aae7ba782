package app.remote2

import com.telsaro.fenshendashi.model.ReviewBean
import com.telsaro.fenshendashi.model.SpConfig

import sd.e_2

interface ConfigApi {

    @e_2("getSpConfig_cm?")
    suspend fun getSpConfig(): SpConfig?


    @e_2("getReviewData_cm?")
    suspend fun getReviewData(): List<ReviewBean>?
}
