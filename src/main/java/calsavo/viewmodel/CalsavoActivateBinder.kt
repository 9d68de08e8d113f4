/*
 * Passes a provider of CalsavoOnboardingViewModel to an ActivateCalsavoFragment through a static
 * companion method, so no binder instance is ever needed.
 */
package calsavo.viewmodel

import com.quararo.calsavo.activatebase.ActivateCalsavoFragment
import javax.inject.Provider as InstanceProvider

abstract class CalsavoActivateBinder {

    companion object {
        // Hands the view model provider to the fragment
        @JvmStatic
        fun setViewModelProvider(
            instance: ActivateCalsavoFragment,
            viewModelProvider: InstanceProvider<CalsavoOnboardingViewModel>
        ) {
            // Only the provider is stored, so no view model is constructed here.
            instance.viewModelProvider = viewModelProvider
        }
    }
}
