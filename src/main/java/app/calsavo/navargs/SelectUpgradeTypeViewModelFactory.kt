/*
 * Supplies SelectUpgradeTypeViewModel through Dagger's Factory interface. get() resolves the
 * analytics and use-case providers and passes both to newInstance, which runs the constructor.
 * create only wraps the two providers.
 */
package app.calsavo.navargs

import calsavo.analytics.Analytics
import app.di6.DriverInfoUseCase
import dagger.internal.Factory
import javax.inject.Provider

class SelectUpgradeTypeViewModelFactory(
    private val calsavoAnalytics: Provider<Analytics>,
    private val getUpgradeTypesFlow: Provider<DriverInfoUseCase>
) : Factory<SelectUpgradeTypeViewModel> {
    /**
     * Each call resolves both providers again and constructs a separate view model.
     */
    override fun `get`(): SelectUpgradeTypeViewModel {
        return newInstance(calsavoAnalytics.`get`(), getUpgradeTypesFlow.`get`())
    }

    companion object {
        @JvmStatic
        fun create(calsavoAnalytics: Provider<Analytics>,
            getUpgradeTypesFlow: Provider<DriverInfoUseCase>): SelectUpgradeTypeViewModelFactory =
            SelectUpgradeTypeViewModelFactory(calsavoAnalytics, getUpgradeTypesFlow)

        fun newInstance(calsavoAnalytics: Analytics,
            getUpgradeTypesFlow: DriverInfoUseCase): SelectUpgradeTypeViewModel =
            SelectUpgradeTypeViewModel(calsavoAnalytics, getUpgradeTypesFlow)
    }
}
