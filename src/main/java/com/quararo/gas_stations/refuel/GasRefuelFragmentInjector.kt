/*
 * Sets the fragment's lateinit viewModelFactory; this must run before the fragment's view model is
 * first read.
 */
package com.quararo.gas_stations.refuel

abstract class GasRefuelFragmentInjector {

    companion object {
        @JvmStatic
        fun injectViewModelFactory(instance: GasRefuelFragment, viewModelFactory: RefuelViewModel.RefuelViewModelFactory) {
            instance.viewModelFactory = viewModelFactory
        }
    }
}
