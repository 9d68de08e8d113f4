/*
 * Supplies PhotoReviewViewModel instances as a Provider. create wraps two untyped providers, and
 * each get() resolves both, casts them to ProfileUseCase and OrganizationLabelFlow, and builds the
 * view model through newViewModel.
 */
package app.entrypoint

import javax.inject.Provider
import app.profile.data.ProfileUseCase
import app.toolbar.OrganizationLabelFlow

class ReviewViewModelFactory(
    private val interactor: Provider<Any>,
    private val driverStatusFormatter: Provider<Any>
) : Provider<PhotoReviewViewModel> {
    companion object {
        @JvmStatic
        fun create(interactor: Provider<Any>, driverStatusFormatter: Provider<Any>): ReviewViewModelFactory {
            return ReviewViewModelFactory(interactor, driverStatusFormatter)
        }

        fun newViewModel(
            interactor: ProfileUseCase,
            driverStatusFormatter: OrganizationLabelFlow
        ): PhotoReviewViewModel {
            return PhotoReviewViewModel(interactor, driverStatusFormatter)
        }
    }

    /**
     * A new view model is built on every call, and a provider that yields another type makes its
     * cast throw ClassCastException.
     */
    override fun get(): PhotoReviewViewModel =
        newViewModel(
            interactor = interactor.get() as ProfileUseCase,
            driverStatusFormatter = driverStatusFormatter.get() as OrganizationLabelFlow
        )
}
