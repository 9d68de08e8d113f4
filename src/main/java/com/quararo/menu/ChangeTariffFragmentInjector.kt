package com.quararo.menu

import Ti.a_2

abstract class ChangeTariffFragmentInjector {

    companion object {

        @JvmStatic
        fun inject(instance: ChangeTariffFragment, viewModelProvider: a_2<ChangeTariffViewModel>) {
            instance.viewModelProvider = viewModelProvider
        }
    }
}
