/*
 * Writes the view model factory and a PositionCommands into a SortZonesActivity through static
 * methods callable from Java. Each method only assigns its value.
 */
package com.quararo.zones_groups.zonessort

import position.PositionCommands

/**
 * Sets SortZonesActivity's injected members; ZonesSortComponent calls these.
 */
abstract class ZonesSortActivityInjector {
    companion object {
        @JvmStatic
        fun injectViewModelFactory(instance: SortZonesActivity, viewModelFactory: ZonesSortViewModel.Factory) {
            instance.viewModelFactory = viewModelFactory
        }

        /**
         * The PositionCommands is stored in sortZonesAnalytics.
         */
        @JvmStatic
        fun injectSortHelper(instance: SortZonesActivity, sortZonesAnalytics: PositionCommands) {
            instance.sortZonesAnalytics = sortZonesAnalytics
        }
    }
}
