/*
 * Builds a DriverInfoApi implementation from a supplied Retrofit instance through Retrofit.create.
 */
package app.car.model

import retrofit2.Retrofit

object ApiServiceFactory {

    fun createService(retrofit: Retrofit): DriverInfoApi {
        return retrofit.create(DriverInfoApi::class.java)
    }
}
