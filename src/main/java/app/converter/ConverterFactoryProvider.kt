package app.converter

import com.google.gson.Gson
import retrofit2.Converter
import retrofit2.converter.gson.GsonConverterFactory

/** The JSON converter of the app's Retrofit services. */
object ConverterFactoryProvider {
    @JvmStatic
    fun create(): Converter.Factory = GsonConverterFactory.create(Gson())
}
