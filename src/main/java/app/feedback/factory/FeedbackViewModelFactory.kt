/*
 * Builds a CreateFeedbackViewModel from a SavedStateHandle and five dependencies. The static
 * create assembles the factory from five providers. The instance createViewModel resolves each
 * provider and passes the results, with the state handle, to the companion createViewModel, which
 * calls the view model constructor with named arguments.
 */
package app.feedback.factory

import javax.inject.Provider
import androidx.lifecycle.SavedStateHandle
import app.data.wrapper.RepositoryHolder
import app.support.FeedbackRequests
import com.quararo.feedback.create.CreateFeedbackViewModel
import feedback.FeedbackInteractor
import feedback.FeedbackTypeLookup
import feedback.OrganizationLookup

/**
 * Holds the dependencies as Provider wrappers. get() is called on them only when a view model is built,
 * never when the factory is constructed.
 */
class FeedbackViewModelFactory(
    private val feedbacksInteractor: Provider<FeedbackInteractor>,
    private val organizationsInteractor: Provider<OrganizationLookup>,
    private val typesInteractor: Provider<FeedbackTypeLookup>,
    private val orderInteractor: Provider<RepositoryHolder>,
    private val analytics: Provider<FeedbackRequests>
) {

    companion object {
        /**
         * JvmStatic lets Java callers use create as a static method on the class rather than
         * through the Companion instance.
         */
        @JvmStatic
        fun create(
            feedbacksInteractor: Provider<FeedbackInteractor>,
            organizationsInteractor: Provider<OrganizationLookup>,
            typesInteractor: Provider<FeedbackTypeLookup>,
            orderInteractor: Provider<RepositoryHolder>,
            analytics: Provider<FeedbackRequests>
        ): FeedbackViewModelFactory {
            return FeedbackViewModelFactory(
                feedbacksInteractor = feedbacksInteractor,
                organizationsInteractor = organizationsInteractor,
                typesInteractor = typesInteractor,
                orderInteractor = orderInteractor,
                analytics = analytics
            )
        }

        /**
         * Takes dependencies that are already resolved, so it can build a view model without a
         * factory instance or any provider.
         */
        fun createViewModel(
            stateHandle: SavedStateHandle,
            feedbacksInteractor: FeedbackInteractor,
            organizationsInteractor: OrganizationLookup,
            typesInteractor: FeedbackTypeLookup,
            orderInteractor: RepositoryHolder,
            analytics: FeedbackRequests
        ): CreateFeedbackViewModel {
            return CreateFeedbackViewModel(
                stateHandle = stateHandle,
                feedbacksInteractor = feedbacksInteractor,
                organizationsInteractor = organizationsInteractor,
                typesInteractor = typesInteractor,
                orderInteractor = orderInteractor,
                analytics = analytics
            )
        }
    }

    fun createViewModel(stateHandle: SavedStateHandle): CreateFeedbackViewModel {
        // Each call asks every provider for a value again, so two view models built by one factory
        // get whatever each provider returns on that get(), shared or new. A provider that fails
        // on get() makes this call fail before the view model exists.
        return createViewModel(
            stateHandle = stateHandle,
            feedbacksInteractor = feedbacksInteractor.get(),
            organizationsInteractor = organizationsInteractor.get(),
            typesInteractor = typesInteractor.get(),
            orderInteractor = orderInteractor.get(),
            analytics = analytics.get()
        )
    }
}
