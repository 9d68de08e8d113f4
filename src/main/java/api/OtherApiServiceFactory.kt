/*
 * Supplies ParametersApi instances through Dagger's Factory interface. Each get() takes a Retrofit
 * from the injected provider and passes it to provideOtherService, which builds the service
 * through OtherApiServiceProvider.
 */
package api

import retrofit2.Retrofit
import javax.inject.Provider
import dagger.internal.Factory
import dagger.internal.Preconditions
import app.memory.ParametersApi

class OtherApiServiceFactory(retrofit: Provider<Retrofit>) : Factory<ParametersApi> {
    private val retrofitProvider: Provider<Retrofit> = retrofit

    override fun get(): ParametersApi {
        return provideOtherService(retrofitProvider.get())
    }

    companion object {
        @JvmStatic
        fun create(retrofit: Provider<Retrofit>): OtherApiServiceFactory {
            return OtherApiServiceFactory(retrofit)
        }

        fun provideOtherService(retrofit: Retrofit): ParametersApi {
            // checkNotNull throws with this message if the provider yields null, so get() never
            // returns null.
            return Preconditions.checkNotNull(
                OtherApiServiceProvider.providesOtherApiService(retrofit),
                "Cannot return null from a non-@Nullable @Provides method"
            )
        }
    }
}
