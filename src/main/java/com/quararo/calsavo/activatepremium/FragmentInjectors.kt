/*
 * Static helpers that store two factories into a CalsavoPersonalInfoFragment: the upgrade view
 * model factory and the personal info view model factory. Each only assigns its argument to a
 * field.
 */
package com.quararo.calsavo.activatepremium

internal abstract class FragmentInjectors {
  companion object {
    @JvmStatic
    public fun injectPremiumViewModelFactory(instance: CalsavoPersonalInfoFragment,
        premiumViewModelFactory: CalsavoUpgradeViewModel.Factory) {
      instance.premiumViewModelFactory = premiumViewModelFactory
    }

    @JvmStatic
    public fun injectPersonalInfoViewModelFactory(instance: CalsavoPersonalInfoFragment,
        viewModelFactory: ActivatePremiumViewModel.AssistedFactory) {
      instance.viewModelFactory = viewModelFactory
    }
  }
}
