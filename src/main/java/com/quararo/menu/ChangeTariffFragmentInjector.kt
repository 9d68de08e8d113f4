package com.quararo.menu

import Ti.a_2
import app.res.CommissionTariffViewModel

abstract class ChangeTariffFragmentInjector {

    companion object {

        @JvmStatic
        fun inject(instance: ChangeTariffFragment, viewModelProvider: a_2<CommissionTariffViewModel>) {
            instance.viewModelProvider = viewModelProvider
        }
    }
}
