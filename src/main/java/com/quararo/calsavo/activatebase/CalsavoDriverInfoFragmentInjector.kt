/*
 * Sets the view model factory on a CalsavoDriverInfoFragment; JvmStatic makes inject a static
 * method that Java callers can use.
 */
package com.quararo.calsavo.activatebase

abstract class CalsavoDriverInfoFragmentInjector {

    companion object DriverInjectorCompanion {
        @JvmStatic
        fun inject(instance: CalsavoDriverInfoFragment, viewModelFactory: ActivateViewModel.AssistedFactory) {
            instance.viewModelFactory = viewModelFactory
        }
    }
}
