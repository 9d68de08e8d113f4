/*
 * Dagger module that creates the OrderApi and GroupApi interfaces from the given Retrofit
 * instance; each call to a provide method makes a new proxy through retrofit.create.
 */
package app.network2

import dagger.Module
import dagger.Provides
import app.groupitems.GroupApi
import app.orders.OrderApi
import retrofit2.Retrofit

@Module
object ServiceFactory {

    @Provides
    fun provideRemoteService(retrofit: Retrofit) : OrderApi {
        return retrofit.create(OrderApi::class.java)
    }

    @Provides
    fun provideCacheService(retrofit: Retrofit) : GroupApi {
        return retrofit.create(GroupApi::class.java)
    }
}
