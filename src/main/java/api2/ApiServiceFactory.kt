/*
 * Gets the OptionsApi implementation by having the given Retrofit instance create it.
 */
package api2

import retrofit2.Retrofit
import app.autoassign.options.OptionsApi

object ApiServiceFactory {
    fun createService(retrofit: Retrofit): OptionsApi {
        return retrofit.create(OptionsApi::class.java)
    }
}
