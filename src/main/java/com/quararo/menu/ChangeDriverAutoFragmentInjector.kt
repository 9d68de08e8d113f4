/*
 * Lets dependency injection hand a ChangeDriverAutoFragment its view model provider, casting the
 * wildcard provider to the typed one.
 */
package com.quararo.menu

import app.res.CommissionDriverAutoViewModel
import javax.inject.Provider

internal abstract class ChangeDriverAutoFragmentInjector {

    companion object {
        @JvmStatic
        fun injectViewModelProvider(instance: ChangeDriverAutoFragment, viewModelProvider: Provider<*>) {
            instance.viewModelProvider = viewModelProvider as Provider<CommissionDriverAutoViewModel>
        }
    }
}
