package factory

import androidx.lifecycle.SavedStateHandle
import app.data.wrapper.RepositoryHolder
import app.notifications.LocalQueryUseCase
import app.support.FeedbackRequests
import com.quararo.feedback.chat.FeedbackChatViewModel
import feedback.FeedbackInteractor
import javax.inject.Provider

/**
 * Makes the feedback chat's view model for a saved-state handle from the providers of its
 * collaborators; ChatStateFactory hands every request on to it.
 */
class PresetFactory(
    private val feedbacksInteractor: Provider<FeedbackInteractor>,
    private val orderInteractor: Provider<RepositoryHolder>,
    private val getCounterObserver: Provider<LocalQueryUseCase>,
    private val analytics: Provider<FeedbackRequests>,
) {
    fun create(savedStateHandle: SavedStateHandle): FeedbackChatViewModel = FeedbackChatViewModel(
        savedStateHandle,
        feedbacksInteractor.get(),
        orderInteractor.get(),
        getCounterObserver.get(),
        analytics.get(),
    )
}
