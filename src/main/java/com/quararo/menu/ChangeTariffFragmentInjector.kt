/*
 * Sets the view-model provider on a ChangeTariffFragment; @JvmStatic lets Java call inject
 * directly without going through the companion object.
 */
package com.quararo.menu

import javax.inject.Provider
import app.res.CommissionTariffViewModel

abstract class ChangeTariffFragmentInjector {

    companion object {

        @JvmStatic
        fun inject(instance: ChangeTariffFragment, viewModelProvider: Provider<CommissionTariffViewModel>) {
            instance.viewModelProvider = viewModelProvider
        }
    }
}
