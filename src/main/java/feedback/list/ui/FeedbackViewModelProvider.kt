/*
 * Builds FeedbackViewModel instances from an isActive flag and an interactor that the injected
 * provider supplies.
 */
package feedback.list.ui

import javax.inject.Provider
import feedback.FeedbackInteractor

class FeedbackViewModelProvider(
    private val feedbacksInteractor: Provider<FeedbackInteractor>
) {
    companion object {
        @JvmStatic
        fun create(feedbacksInteractor: Provider<FeedbackInteractor>): FeedbackViewModelProvider {
            return FeedbackViewModelProvider(feedbacksInteractor)
        }

        fun createViewModel(
            isActive: Boolean,
            feedbacksInteractor: FeedbackInteractor
        ): FeedbackViewModel {
            return FeedbackViewModel(isActive, feedbacksInteractor)
        }
    }

    fun createViewModel(isActive: Boolean): FeedbackViewModel {
        // get() is called once for each view model, so whether view models share an interactor
        // depends on that provider's scope.
        return createViewModel(
            isActive,
            feedbacksInteractor.get()
        )
    }
}
