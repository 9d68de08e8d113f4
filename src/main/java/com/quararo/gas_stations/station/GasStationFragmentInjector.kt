/*
 * Provides static setters that assign a StationViewModel.Factory and a CurrencySymbolReader to a
 * GasStationFragment's fields. Each is a plain assignment with no checks, so calling one again
 * replaces the earlier value.
 */
package com.quararo.gas_stations.station

import app.currency.CurrencySymbolReader

internal abstract class GasStationFragmentInjector {
    public companion object {
        @JvmStatic
        public fun injectViewModelFactory(instance: GasStationFragment,
                viewModelFactory: StationViewModel.Factory): Unit {
            instance.viewModelFactory = viewModelFactory
        }

        @JvmStatic
        public fun injectCurrencySymbol(instance: GasStationFragment,
                getCurrencySymbol: CurrencySymbolReader): Unit {
            // The reader parameter is stored in the field of the same name.
            instance.getCurrencySymbol = getCurrencySymbol
        }
    }
}
