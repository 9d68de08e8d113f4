/*
 * Factory for GroupApi: get takes the Retrofit instance from its provider on every call and asks
 * ServiceFactory for a new service.
 */
package app.network2

import dagger.internal.Factory
import dagger.internal.Preconditions
import app.groupitems.GroupApi
import javax.inject.Provider
import retrofit2.Retrofit

class CacheServiceProvider(private val retrofit: Provider<Retrofit>) :
        Factory<GroupApi> {
    override fun get(): GroupApi {
        return returnInstance(retrofit.get())
    }

    companion object {
        @JvmStatic
        fun create(retrofit: Provider<Retrofit>): CacheServiceProvider = CacheServiceProvider(retrofit)

        /**
         * Throws a NullPointerException with the given message if ServiceFactory returns null.
         */
        fun returnInstance(retrofit: Retrofit): GroupApi =
                Preconditions.checkNotNull(
                        ServiceFactory.provideCacheService(retrofit),
                        "Cannot return null from a non-@Nullable @Provides method"
                )
    }
}
