package app.calsavo.navargs

import androidx.lifecycle.SavedStateHandle
import api.remote.CalsavoApi
import calsavo.analytics.Analytics
import com.quararo.calsavo.activatepremium.ActivatePremiumViewModel

/**
 * Holds providers rather than instances. Analytics and the API are resolved only when a view model
 * is built, with one get() each per call.
 */
internal class ActivatePremiumViewModelFactory2(
    private val analytics: Ti.a_2<Analytics>,
    private val calsavoApi: Ti.a_2<CalsavoApi>,
) {

    companion object {
        @JvmStatic
        fun create(
            analytics: Ti.a_2<Analytics>,
            calsavoApi: Ti.a_2<CalsavoApi>,
        ) = ActivatePremiumViewModelFactory2(
            analytics,
            calsavoApi
        )

        /**
         * Takes already resolved dependencies. The instance overload delegates here.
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
