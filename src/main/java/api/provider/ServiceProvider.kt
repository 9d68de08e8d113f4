/*
 * Dagger factory that supplies GasStationApi: each get() pulls a Retrofit from the injected
 * provider and builds a new service through RetrofitServices, failing on a null result.
 */
package api.provider

import retrofit2.Retrofit
import javax.inject.Provider
import gasstations.GasStationApi
import dagger.internal.Preconditions

class ServiceProvider(
    private val retrofit: Provider<Retrofit>
) : dagger.internal.Factory<GasStationApi> {

    override fun get(): GasStationApi = provideService(retrofit.get())

    companion object Factory {
        @JvmStatic
        fun create(retrofit: Provider<Retrofit>): ServiceProvider {
            return ServiceProvider(retrofit)
        }

        fun provideService(retrofit: Retrofit): GasStationApi {
            // Preconditions throws a NullPointerException with this message if the created service
            // is null.
            return Preconditions.checkNotNull(RetrofitServices.createService(retrofit), "Cannot return null from a non-@Nullable @Provides method")
        }
    }
}
