/*
 * Supplies the review API by having the injected Retrofit instance build an implementation of that
 * interface.
 */
package app.orderreview.di

import dagger.Module
import dagger.Provides
import order.review.OrderReviewApi
import retrofit2.Retrofit

@Module
object ApiServiceModule {
    @Provides
    fun provideService(retrofit: Retrofit): OrderReviewApi =
        retrofit.create(OrderReviewApi::class.java)
}
