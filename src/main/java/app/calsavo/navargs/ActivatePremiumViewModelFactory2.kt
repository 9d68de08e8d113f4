/*
 * Builds an ActivatePremiumViewModel for a given SavedStateHandle. The factory keeps Analytics and
 * CalsavoApi as providers. The instance createViewModel calls get on each provider and passes the
 * results, with the handle, to the companion createViewModel, which calls the view model
 * constructor.
 */
package app.calsavo.navargs

import androidx.lifecycle.SavedStateHandle
import api.remote.CalsavoApi
import calsavo.analytics.Analytics
import com.quararo.calsavo.activatepremium.ActivatePremiumViewModel
import javax.inject.Provider

internal class ActivatePremiumViewModelFactory2(
    private val analytics: Provider<Analytics>,
    private val calsavoApi: Provider<CalsavoApi>,
) {

    companion object {
        @JvmStatic
        fun create(
            analytics: Provider<Analytics>,
            calsavoApi: Provider<CalsavoApi>,
        ) = ActivatePremiumViewModelFactory2(
            analytics,
            calsavoApi
        )

        /**
         * Takes dependencies that are already resolved, so the view model can be built without a
         * factory instance.
         */
        fun createViewModel(
            savedStateHandle: SavedStateHandle,
            analytics: Analytics,
            calsavoApi: CalsavoApi,
        ) = ActivatePremiumViewModel(
            savedStateHandle,
            analytics,
            calsavoApi
        )
    }

    // Resolves the providers and builds the view model for the given state handle.
    fun createViewModel(savedStateHandle: SavedStateHandle) = Companion.createViewModel(
        savedStateHandle,
        analytics.get(),
        calsavoApi.get()
    )
}
