/*
 * Factory for OrderApi that works like CacheServiceProvider: each get resolves Retrofit again and
 * creates the service through ServiceFactory.provideRemoteService.
 */
package app.network2

import dagger.internal.Factory
import dagger.internal.Preconditions
import javax.inject.Provider
import app.orders.OrderApi
import retrofit2.Retrofit

class RemoteServiceProvider(private val retrofit: Provider<Retrofit>) :
        Factory<OrderApi> {
    override fun get(): OrderApi {
        return returnInstance2(retrofit.get())
    }

    companion object {
        @JvmStatic
        fun create(retrofit: Provider<Retrofit>): RemoteServiceProvider = RemoteServiceProvider(retrofit)

        /**
         * checkNotNull turns a null service into a NullPointerException that carries the message
         * below, instead of returning it.
         */
        fun returnInstance2(retrofit: Retrofit): OrderApi =
                Preconditions.checkNotNull(
                        ServiceFactory.provideRemoteService(retrofit),
                        "Cannot return null from a non-@Nullable @Provides method"
                )
    }
}
