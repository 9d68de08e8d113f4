/*
 * Adapts AutoAssignFiltersListProvider to ListViewModelFactory by forwarding create to
 * createFiltersList. The companion method registers it with Dagger as a Provider through
 * InstanceFactory, which returns the same factory instance on every get.
 */
package com.quararo.auto_assign_filters.list

import com.quararo.auto_assign_filters.list.AutoAssignFilterListViewModel.ListViewModelFactory
import dagger.internal.InstanceFactory
import dagger.internal.Provider
import app.autoassign.tracking.AutoAssignFiltersListProvider

class AutoAssignFilterListViewModelFactoryImpl(
    private val delegateFactory: AutoAssignFiltersListProvider,
) : ListViewModelFactory {
    override fun create(filterNameTemplate: String): AutoAssignFilterListViewModel =
        delegateFactory.createFiltersList(filterNameTemplate)

    companion object {
        // @JvmStatic lets generated Java code call this method as a static method on the class.
        @JvmStatic
        fun createFactoryProvider(delegateFactory: AutoAssignFiltersListProvider): Provider<ListViewModelFactory> =
            InstanceFactory.create<ListViewModelFactory>(AutoAssignFilterListViewModelFactoryImpl(delegateFactory))
    }
}
