/*
 * Adapts MenuPresenterFactory to MenuViewModel.ViewModelFactory, passing each group code through
 * unchanged.
 */
package com.quararo.menu

import dagger.internal.InstanceFactory
import dagger.internal.Provider

internal class MenuPresenterProvider(private val delegateFactory: MenuPresenterFactory) : MenuViewModel.ViewModelFactory {
    override fun create(groupCode: String): MenuViewModel {
        return delegateFactory.createPresenter(groupCode)
    }

    companion object {
        @JvmStatic
        fun createFactoryProvider(delegateFactory: MenuPresenterFactory):
                Provider<MenuViewModel.ViewModelFactory> {
            // The provider from InstanceFactory hands out this same adapter on every get.
            return InstanceFactory.create(MenuPresenterProvider(delegateFactory))
        }
    }
}
