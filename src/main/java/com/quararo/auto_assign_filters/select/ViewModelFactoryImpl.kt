/*
 * Adapts a DelegateFactory to DefaultFilterViewModel.ViewModelFactory by passing the template
 * string straight through to createViewModel. createFactoryProvider wraps one adapter in a Dagger
 * InstanceFactory, so each get on the returned Provider yields that same instance.
 */
package com.quararo.auto_assign_filters.select

import dagger.internal.InstanceFactory
import dagger.internal.Provider
import filterselect.DependencyPair as DelegateFactory

class ViewModelFactoryImpl(
    private val delegateFactory: DelegateFactory,
) : DefaultFilterViewModel.ViewModelFactory {

    override fun create(filterNameTemplate: String): DefaultFilterViewModel {
        return delegateFactory.createViewModel(filterNameTemplate)
    }

    companion object {
        @JvmStatic
        fun createFactoryProvider(
            delegateFactory: DelegateFactory,
        ): Provider<DefaultFilterViewModel.ViewModelFactory> {
            return InstanceFactory.create<DefaultFilterViewModel.ViewModelFactory>(
                ViewModelFactoryImpl(delegateFactory)
            )
        }
    }

}
