package api

import retrofit2.Retrofit
import app.memory.ParametersApi

/**
 * Returns whatever Retrofit.create yields for the ParametersApi interface.
 */
object OtherApiServiceProvider {
    fun providesOtherApiService(
        retrofit: Retrofit
    ): ParametersApi = retrofit.create(ParametersApi::class.java)
}
