package app.feedback.factory

import Ti.a_2
import androidx.lifecycle.SavedStateHandle
import app.data.wrapper.RepositoryHolder
import app.support.FeedbackRequests
import com.quararo.feedback.create.CreateFeedbackViewModel
import feedback.FeedbackInteractor
import feedback.FeedbackTypeLookup
import feedback.OrganizationLookup

/**
 * Holds the dependencies as a_2 wrappers. get() is called on them only when a view model is built,
 * never when the factory is constructed.
 */
class FeedbackViewModelFactory(
    private val feedbacksInteractor: a_2<FeedbackInteractor>,
    private val organizationsInteractor: a_2<OrganizationLookup>,
    private val typesInteractor: a_2<FeedbackTypeLookup>,
    private val orderInteractor: a_2<RepositoryHolder>,
    private val analytics: a_2<FeedbackRequests>
) {

    companion object {
        @JvmStatic
        fun create(
            feedbacksInteractor: a_2<FeedbackInteractor>,
            organizationsInteractor: a_2<OrganizationLookup>,
            typesInteractor: a_2<FeedbackTypeLookup>,
            orderInteractor: a_2<RepositoryHolder>,
            analytics: a_2<FeedbackRequests>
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
         * Builds the view model from dependencies that are already unwrapped. The instance
         * overload below delegates here.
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

    /**
     * Calls get() on every wrapper each time a view model is created, passing the given
     * SavedStateHandle through unchanged.
     */
    fun createViewModel(stateHandle: SavedStateHandle): CreateFeedbackViewModel {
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
