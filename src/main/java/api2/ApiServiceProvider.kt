/*
 * Supplies OptionsApi to Dagger: get takes a Retrofit from the injected provider and hands it to
 * provideService, which rejects a null result.
 */
package api2

import retrofit2.Retrofit
import javax.inject.Provider
import dagger.internal.Preconditions
import app.autoassign.options.OptionsApi

class ApiServiceProvider(
    private val retrofit: Provider<Retrofit>,
) : dagger.internal.Factory<OptionsApi> {

    /**
     * Retrofit is resolved only when a service is requested, not at construction.
     */
    override fun get(): OptionsApi {
        return provideService(retrofit = retrofit.get())
    }

    companion object Factory {
        @JvmStatic
        fun create(
            retrofit: Provider<Retrofit>,
        ): ApiServiceProvider = ApiServiceProvider(
            retrofit = retrofit,
        )

        /**
         * Callable without a provider instance when a Retrofit is already at hand.
         */
        fun provideService(retrofit: Retrofit): OptionsApi {
            // Throws a NullPointerException with this message rather than passing null on.
            return Preconditions.checkNotNull(
                ApiServiceFactory.createService(retrofit = retrofit),
                "Cannot return null from a non-@Nullable @Provides method",
            )
        }
    }
}
