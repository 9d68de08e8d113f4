/*
 * Builds EnterCalsavoCodeViewModel instances from a SavedStateHandle passed on each call plus
 * three injected providers. The factory holds providers for config, interactor and analytics.
 * createActivateViewModel(stateHandle) resolves the providers and hands everything to the
 * companion overload, which calls the constructor. The static create() builds the factory itself
 * from the three providers.
 */
package calsavo.viewmodel

import androidx.lifecycle.SavedStateHandle
import app.config.AppConfig
import app.di6.CalsavoCodeInteractor
import com.quararo.calsavo.activatebase.EnterCalsavoCodeViewModel
import calsavo.analytics.Analytics
import javax.inject.Provider as InstanceProvider

/**
 * Holds providers rather than resolved objects, so dependencies are fetched only when a view model
 * is requested.
 */
class ActivateCalsavoViewModelFactory(
    private val configurationApk: InstanceProvider<AppConfig>,
    private val interactor: InstanceProvider<CalsavoCodeInteractor>,
    private val analytics: InstanceProvider<Analytics>,
) {

    /**
     * The handle comes from the caller, while the other three arguments come from the providers.
     */
    fun createActivateViewModel(stateHandle: SavedStateHandle): EnterCalsavoCodeViewModel {
        // Resolves all three providers on each call and builds a new EnterCalsavoCodeViewModel.
        return createActivateViewModel(
            stateHandle,
            configurationApk.get(),
            interactor.get(),
            analytics.get()
        )
    }

    companion object {
        @JvmStatic
        fun create(
            configurationApk: InstanceProvider<AppConfig>,
            interactor: InstanceProvider<CalsavoCodeInteractor>,
            analytics: InstanceProvider<Analytics>,
        ): ActivateCalsavoViewModelFactory {
            return ActivateCalsavoViewModelFactory(
                configurationApk, interactor, analytics
            )
        }

        /**
         * Argument order must match the EnterCalsavoCodeViewModel constructor: handle, config,
         * interactor, analytics.
         */
        fun createActivateViewModel(
            stateHandle: SavedStateHandle,
            configurationApk: AppConfig,
            interactor: CalsavoCodeInteractor,
            analytics: Analytics,
        ): EnterCalsavoCodeViewModel {
            return EnterCalsavoCodeViewModel(stateHandle, configurationApk, interactor, analytics)
        }
    }
}
