/*
 * Assigns a view-model factory to a StartActivatePremiumFragment's field, and JvmStatic exposes
 * inject as a static method to Java callers.
 */
package com.quararo.calsavo.activatepremium

abstract class PremiumViewModelInjector {

    companion object PremiumViewModelInjectorImpl {
        @JvmStatic
        fun inject(instance: StartActivatePremiumFragment, premiumViewModelFactory: CalsavoUpgradeViewModel.Factory) {
            instance.premiumViewModelFactory = premiumViewModelFactory
        }
    }
}
