/*
 * Assigns the given view model factory to an EnterCalsavoCodeFragment; JvmStatic makes inject a
 * static method that Java callers can use.
 */
package com.quararo.calsavo.activatebase

abstract class EnterCalsavoCodeFragmentInjector {

    companion object EnterCodeInjectorCompanion {
        @JvmStatic
        fun inject(instance: EnterCalsavoCodeFragment, viewModelFactory: EnterCalsavoCodeViewModel.ViewModelFactory) {
            instance.viewModelFactory = viewModelFactory
        }
    }
}
