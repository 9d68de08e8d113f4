/*
 * Sets a CommissionsFragment's view model provider; the cast is unchecked, so the provider's real
 * type is not verified here.
 */
package com.quararo.menu

import app.res.CommissionsViewModel
import javax.inject.Provider

internal abstract class CommissionsViewModelInjector {

    companion object Injector {

        @JvmStatic
        fun injectViewModel(instance: CommissionsFragment, viewModelProvider: Provider<*>) {
            instance.viewModelProvider = viewModelProvider as Provider<CommissionsViewModel>
        }
    }
}
