/*
 * Connects the view model's Factory interface to AutoAssignOptionsFactory. create passes the
 * filter option to createOptions and returns the result unchanged. provideFactory wraps a new
 * adapter in a Dagger InstanceFactory so it can be injected as a Provider.
 */
package com.quararo.auto_assign_filters.options

import autoassign2.AutoAssignOptionsFactory
import com.priravik.driver.domain.model.FilterOption
import dagger.internal.InstanceFactory
import dagger.internal.Provider

class FilterOptionsViewModelFactory(
    private val delegateFactory: AutoAssignOptionsFactory
) : FilterOptionsViewModel.Factory {

    /**
     * No view model is built here. Its construction and dependencies are left to the delegate.
     */
    override fun create(filterOption: FilterOption): FilterOptionsViewModel {
        return delegateFactory.createOptions(filterOption)
    }

    companion object {

        /**
         * Each call builds a new factory instance and wraps it with InstanceFactory.create.
         */
        @JvmStatic
        fun provideFactory(
            delegateFactory: AutoAssignOptionsFactory
        ): Provider<FilterOptionsViewModel.Factory> {
            return InstanceFactory.create(
                FilterOptionsViewModelFactory(
                    delegateFactory = delegateFactory
                )
            )
        }
    }
}
