/*
 * Dagger Factory that supplies ReplenishApi by resolving the Retrofit provider on each `get` and
 * delegating to `ReplenishApiProvider.createApi`.
 */
package app.replenish

import retrofit2.Retrofit
import javax.inject.Provider
import dagger.internal.Factory
import dagger.internal.Preconditions

class ReplenishApiProviderFactory(private val retrofit: Provider<Retrofit>) : Factory<ReplenishApi> {
    override fun get(): ReplenishApi {
        return provideReplenishApi(retrofit.get())
    }

    companion object {
        @JvmStatic
        fun create(retrofit: Provider<Retrofit>): ReplenishApiProviderFactory {
            return ReplenishApiProviderFactory(retrofit)
        }

        fun provideReplenishApi(retrofit: Retrofit): ReplenishApi {
            // checkNotNull throws with this message if createApi returns null, so callers of
            // provideReplenishApi never receive a null API.
            return Preconditions.checkNotNull(ReplenishApiProvider.createApi(retrofit), "Cannot return null from a non-@Nullable @Provides method")
        }
    }
}
