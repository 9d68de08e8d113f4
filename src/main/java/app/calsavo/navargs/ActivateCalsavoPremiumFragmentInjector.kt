/*
 * Assigns injected dependencies to an ActivateCalsavoPremiumFragment that already exists, through
 * static helpers that the caller invokes after creating the fragment. Neither helper returns or
 * builds anything.
 */
package app.calsavo.navargs

import calsavo.analytics.Analytics
import com.quararo.calsavo.activatepremium.ActivateCalsavoPremiumFragment
import com.quararo.calsavo.activatepremium.ActivatePhotoViewModel
import javax.inject.Provider

/**
 * Field injection helpers for ActivateCalsavoPremiumFragment. Each one sets a single member on an
 * existing instance.
 */
abstract class ActivateCalsavoPremiumFragmentInjector {

    companion object {
        @JvmStatic
        fun injectAnalytics(instance: ActivateCalsavoPremiumFragment, analytics: Analytics) {
            instance.analytics = analytics
        }

        /**
         * Stores the Provider itself rather than a view model, so no ActivatePhotoViewModel is
         * created during injection.
         */
        @JvmStatic
        fun injectViewModelFactory(
            instance: ActivateCalsavoPremiumFragment,
            viewModelProvider: Provider<ActivatePhotoViewModel>,
        ) {
            instance.viewModelProvider = viewModelProvider
        }
    }

}
