/*
 * Builds CreateFeedbackViewModel for dependency injection. create stores three Providers, and each
 * get() call asks every Provider for an instance and passes the three to newViewModel, which calls
 * the constructor.
 */
package app.feedback.create

import app.support.FeedbackRequests
import dagger.internal.Factory
import feedback.FeedbackTypeLookup
import feedback.OrganizationLookup
import javax.inject.Provider

internal class CreateFeedbackViewModel_Factory(
    private val organizationsInteractor: Provider<OrganizationLookup>,
    private val typesInteractor: Provider<FeedbackTypeLookup>,
    private val analytics: Provider<FeedbackRequests>
) : Factory<CreateFeedbackViewModel> {

    /**
     * The Providers are resolved on every call, so each get() returns a new ViewModel whose init
     * starts loading at once.
     */
    override fun get(): CreateFeedbackViewModel =
            newViewModel(organizationsInteractor.get(), typesInteractor.get(), analytics.get())

    companion object {
        @JvmStatic
        fun create(
                organizationsInteractor: Provider<OrganizationLookup>,
                typesInteractor: Provider<FeedbackTypeLookup>,
                analytics: Provider<FeedbackRequests>
        ): CreateFeedbackViewModel_Factory =
                CreateFeedbackViewModel_Factory(
                        organizationsInteractor, typesInteractor, analytics
                )

        // Builds the ViewModel directly from ready instances, with no Providers involved.
        fun newViewModel(
                organizationsInteractor: OrganizationLookup,
                typesInteractor: FeedbackTypeLookup,
                analytics: FeedbackRequests
        ): CreateFeedbackViewModel =
                CreateFeedbackViewModel(organizationsInteractor, typesInteractor, analytics)
    }
}
