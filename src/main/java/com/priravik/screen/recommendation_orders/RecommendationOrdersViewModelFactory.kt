/*
 * Adapts the factory from the di package to the screen's Factory interface by forwarding each
 * SavedStateHandle to it. It also exposes a static provider that wraps one adapter instance.
 */
package com.priravik.screen.recommendation_orders

import androidx.lifecycle.SavedStateHandle
import dagger.internal.InstanceFactory
import dagger.internal.Provider
import di.recommendation_orders.RecommendationOrdersViewModelFactory as RecommendationOrdersViewModelDelegateFactory

class RecommendationOrdersViewModelFactory(
    private val delegateFactory: RecommendationOrdersViewModelDelegateFactory
) : RecommendationOrdersViewModel.Factory {

    override fun create(stateHandle: SavedStateHandle): RecommendationOrdersViewModel =
        delegateFactory.createViewModel(stateHandle)

    companion object {

        // InstanceFactory returns the same adapter on every get(), so all consumers share one
        // instance.
        @JvmStatic
        fun create(
            delegateFactory: RecommendationOrdersViewModelDelegateFactory
        ): Provider<RecommendationOrdersViewModel.Factory> =
            InstanceFactory.create(RecommendationOrdersViewModelFactory(delegateFactory))
    }

}
