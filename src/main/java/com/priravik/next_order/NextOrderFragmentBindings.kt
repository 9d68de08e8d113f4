/*
 * Static setters, marked @JvmStatic so Java code can call them on the class itself, store each
 * injected collaborator in the matching field of a given NextOrderFragment. They only assign
 * references and check nothing. Because each one writes a different field, they can be called in
 * any order, but the fragment only has a field once its setter has run.
 */
package com.priravik.next_order

import cancelorder.CancelOrderFeature
import app.currency.CurrencySymbolReader
import nextorder.SystemParameterChecker
import app.push.NavigatorLookup as NavigatorInteractor

abstract class NextOrderFragmentBindings {

    companion object {
        @JvmStatic
        fun bindCancelOrderFeature(instance: NextOrderFragment, cancelOrderFeature: CancelOrderFeature) {
            instance.cancelOrderFeature = cancelOrderFeature
        }

        @JvmStatic
        fun bindCurrencySymbol(instance: NextOrderFragment, getCurrencySymbol: CurrencySymbolReader) {
            instance.getCurrencySymbol = getCurrencySymbol
        }

        @JvmStatic
        fun bindNavigatorsInteractor(instance: NextOrderFragment, navigatorsInteractor: NavigatorInteractor) {
            instance.navigatorsInteractor = navigatorsInteractor
        }

        @JvmStatic
        fun bindFullInfoFlag(instance: NextOrderFragment, nextOrderFullInfoFlag: SystemParameterChecker) {
            instance.nextOrderFullInfoFlag = nextOrderFullInfoFlag
        }

        @JvmStatic
        fun bindViewModelFactory(instance: NextOrderFragment, viewModelFactory: NextOrderViewModel.ViewModelFactory) {
            instance.viewModelFactory = viewModelFactory
        }
    }
}
