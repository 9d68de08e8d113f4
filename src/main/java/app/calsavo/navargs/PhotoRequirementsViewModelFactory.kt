/*
 * Builds a PhotoRequirementsViewModel for a SavedStateHandle. It keeps the
 * PhotoRequirementsFetcher as a provider, which is resolved only when the instance createViewModel
 * runs and hands the fetcher to the companion createViewModel.
 */
package app.calsavo.navargs

import androidx.lifecycle.SavedStateHandle
import app.di6.PhotoRequirementsFetcher
import com.quararo.calsavo.activatepremium.PhotoRequirementsViewModel
import javax.inject.Provider

class PhotoRequirementsViewModelFactory(
    private val photoRequirementsRepository: Provider<PhotoRequirementsFetcher>,
) {

    companion object {
        @JvmStatic
        fun create(
            photoRequirementsRepository: Provider<PhotoRequirementsFetcher>,
        ) = PhotoRequirementsViewModelFactory(
            photoRequirementsRepository
        )

        /**
         * Takes a fetcher that is already resolved, so callers holding one can build the view
         * model without a factory instance.
         */
        fun createViewModel(
            stateHandle: SavedStateHandle,
            photoRequirementsRepository: PhotoRequirementsFetcher,
        ) = PhotoRequirementsViewModel(
            stateHandle,
            photoRequirementsRepository
        )
    }

    // Resolves the provider and builds the view model for the given state handle.
    fun createViewModel(stateHandle: SavedStateHandle) = Companion.createViewModel(
        stateHandle,
        photoRequirementsRepository.get()
    )
}
