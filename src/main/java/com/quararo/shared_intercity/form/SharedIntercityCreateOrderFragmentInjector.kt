/*
 * Sets each dependency of SharedIntercityCreateOrderFragment by writing it straight into that
 * fragment's field, with one static method per field. The fragment's fields must therefore be
 * visible and writable from here. Each method only overwrites its field; nothing here fixes an
 * order or checks that all five were set before the fragment uses them.
 */
package com.quararo.shared_intercity.form

import analytics.EventTracker
import app.addresssearch.WaypointNavigator
import app.currency.CurrencySymbolReader
import datepicker.DatePickerViewModel
import javax.inject.Provider

abstract class SharedIntercityCreateOrderFragmentInjector {
    companion object {
        @JvmStatic
        fun injectViewModelFactory(instance: SharedIntercityCreateOrderFragment, viewModelFactory: SharedIntercityCreateOrderViewModel.Factory) {
            // The stored factory's create turns a SavedStateHandle into a
            // SharedIntercityCreateOrderViewModel.
            instance.viewModelFactory = viewModelFactory
        }

        @JvmStatic
        fun injectAddressSearchFeature(instance: SharedIntercityCreateOrderFragment, addressSearchFeature: WaypointNavigator) {
            instance.addressSearchFeature = addressSearchFeature
        }

        /**
         * A Provider is stored instead of a DatePickerViewModel, so an instance is obtained only when
         * the fragment calls get().
         */
        @JvmStatic
        fun injectDateViewModelProvider(instance: SharedIntercityCreateOrderFragment, dateViewModelProvider: Provider<DatePickerViewModel>) {
            instance.dateViewModelProvider = dateViewModelProvider
        }

        @JvmStatic
        fun injectAnalytics(instance: SharedIntercityCreateOrderFragment, analytics: EventTracker) {
            instance.analytics = analytics
        }

        @JvmStatic
        fun injectGetCurrencySymbol(instance: SharedIntercityCreateOrderFragment, getCurrencySymbol: CurrencySymbolReader) {
            instance.getCurrencySymbol = getCurrencySymbol
        }
    }
}
