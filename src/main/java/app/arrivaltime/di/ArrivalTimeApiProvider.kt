/*
 * Dagger factory that resolves a Retrofit from its provider on every get() call and hands it to
 * ArrivalTimeApiModule to create the API.
 */
package app.arrivaltime.di

import arrivaltime.ArrivalTimeApi
import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import retrofit2.Retrofit

class ArrivalTimeApiProvider(
	private val retrofit: Provider<Retrofit>,
) : Factory<ArrivalTimeApi> {

	override fun get(): ArrivalTimeApi {
		return provideApi(retrofit.get())
	}

	companion object {

		@JvmStatic
		fun create(
			retrofit: Provider<Retrofit>,
		): ArrivalTimeApiProvider {
			return ArrivalTimeApiProvider(
				retrofit,
			)
		}

		/**
		 * Fails with the given message if the module yields null, so get() never returns a null
		 * API.
		 */
		fun provideApi(retrofit: Retrofit): ArrivalTimeApi = Preconditions.checkNotNull(
			ArrivalTimeApiModule.provideApi(
				retrofit,
			),
			"Cannot return null from a non-@Nullable @Provides method",
		)
	}
}
