/*
 * Adapts ApiServiceFactory to Dagger's Factory contract so DriverInfoApi can be injected, with
 * create as the static way to build the provider.
 */
package app.car.model

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import retrofit2.Retrofit

class ApiServiceProvider(
    private val retrofit: Provider<Retrofit>
) : Factory<DriverInfoApi> {
    companion object {
        @JvmStatic
        fun create(retrofit: Provider<Retrofit>): ApiServiceProvider {
            return ApiServiceProvider(retrofit)
        }

        fun provideService(retrofit: Retrofit): DriverInfoApi = Preconditions.checkNotNull<DriverInfoApi>(
            ApiServiceFactory.createService(retrofit),
            "Cannot return null from a non-@Nullable @Provides method"
        )
    }

    /**
     * Each call takes a Retrofit from the Provider anew and passes it to provideService, which
     * throws NullPointerException if the service is null.
     */
    override fun get(): DriverInfoApi =
        provideService(retrofit.get())
}
