/*
 * Adapts an OrderGroupDelegateFactory to the OrderListViewModelFactory interface and exposes it to
 * Dagger as a fixed-instance provider.
 */
package com.quararo.zones_groups.orderlist

import com.quararo.zones_groups.orderlist.OrderListViewModel.OrderListViewModelFactory
import dagger.internal.InstanceFactory
import dagger.internal.Provider

class OrderGroupFactory(
    private val delegateFactory: OrderGroupDelegateFactory
) : OrderListViewModelFactory {
    /**
     * Passes the group info straight through, so every view model comes from the delegate.
     */
    override fun create(orderGroupInfo: OrderListArgs.OrderGroupInfo): OrderListViewModel {
        return delegateFactory.create(orderGroupInfo)
    }

    companion object {
        // Wraps a factory instance around the given delegate factory
        @JvmStatic
        fun createProvider(delegateFactory: OrderGroupDelegateFactory): Provider<OrderListViewModelFactory> {
            // InstanceFactory hands back this same wrapper on each get().
            return InstanceFactory.create(OrderGroupFactory(delegateFactory))
        }
    }
}
