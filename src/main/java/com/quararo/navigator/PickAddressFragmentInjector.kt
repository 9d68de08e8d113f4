/*
 * Assigns dependencies onto an existing PickAddressFragment through two static setters, one per
 * field. NavigatorFeature is an import alias of FeedbackDialogs, so that is the type actually
 * stored.
 */
package com.quararo.navigator

import app.order.factory.FeedbackDialogs as NavigatorFeature

/** Sets the injected dependencies of [PickAddressFragment]. */
public abstract class PickAddressFragmentInjector {
  public companion object {
    @JvmStatic
    public fun injectNavigatorFeature(instance: PickAddressFragment, navigatorFeature: NavigatorFeature) {
      instance.navigatorFeature = navigatorFeature
    }

    @JvmStatic
    public fun injectViewModelFactory(
      instance: PickAddressFragment,
      viewModelFactory: PickNavigatorViewModel.PickNavigatorViewModelAssistedFactory,
    ) {
      instance.viewModelFactory = viewModelFactory
    }
  }
}
