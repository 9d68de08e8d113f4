package api

import El.y_2
import app.memory.ParametersApi

/**
 * Returns whatever y_2.b yields for the ParametersApi interface.
 */
object OtherApiServiceProvider {
    fun providesOtherApiService(
        retrofit: y_2
    ): ParametersApi = retrofit.b(ParametersApi::class.java)
}
