/*
 * Creates the arrival-time API implementation from a supplied Retrofit instance.
 */
package app.arrivaltime.di

import arrivaltime.ArrivalTimeApi
import retrofit2.Retrofit

object ArrivalTimeApiModule {

	fun provideApi(retrofit: Retrofit): ArrivalTimeApi {
		return retrofit.create(ArrivalTimeApi::class.java)
	}
}
