/*
 * Adapts the app-level OrderReviewViewModelFactory to the assisted factory interface nested in
 * OrderReviewViewModel by passing each orderId straight through to createViewModel.
 */
package com.quararo.order_review_impl

import app.orderreview.di.OrderReviewViewModelFactory
import dagger.internal.Factory
import dagger.internal.InstanceFactory

class DelegatingOrderReviewViewModelFactory(
    private val delegateFactory: OrderReviewViewModelFactory
) : OrderReviewViewModel.OrderReviewViewModelFactory {

    override fun create(orderId: Long): OrderReviewViewModel {
        return delegateFactory.createViewModel(orderId)
    }

    companion object {
        @JvmStatic
        fun create(delegateFactory: OrderReviewViewModelFactory): Factory<OrderReviewViewModel.OrderReviewViewModelFactory> {
            // InstanceFactory returns this one adapter on every get(), so all consumers of the
            // Dagger Factory share the same delegate.
            return InstanceFactory.create<OrderReviewViewModel.OrderReviewViewModelFactory>(
                DelegatingOrderReviewViewModelFactory(delegateFactory)
            )
        }
    }
}
