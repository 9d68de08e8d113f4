package app.entrypoint

import javax.inject.Provider
import app.inject.InstanceSource
import app.profile.data.ProfileUseCase
import app.toolbar.OrganizationLabelFlow

/**
 * Both sources are untyped; a source bound to the wrong type fails with a ClassCastException in
 * get(), not when the factory is built.
 */
class ReviewViewModelFactory(
    private val interactor: InstanceSource<Any>,
    private val driverStatusFormatter: InstanceSource<Any>
) : Provider<PhotoReviewViewModel> {
    companion object {
        @JvmStatic
        fun create(interactor: InstanceSource<Any>, driverStatusFormatter: InstanceSource<Any>): ReviewViewModelFactory {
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
     * Each call builds a new view model.
     */
    override fun get(): PhotoReviewViewModel =
        newViewModel(
            interactor = interactor.get() as ProfileUseCase,
            driverStatusFormatter = driverStatusFormatter.get() as OrganizationLabelFlow
        )
}
