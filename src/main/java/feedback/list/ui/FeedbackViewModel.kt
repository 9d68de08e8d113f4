/*
 * Turns the interactor's feedback flow into LiveData for a list screen, with content and empty
 * visibility flags, error events and item-click events. Each emitted list updates both flags
 * before it reaches feedbacks, and a failing flow posts its exception to error. The flow is
 * collected only while feedbacks has an active observer, so both flags stay false until then.
 */
package feedback.list.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.livedata.PendingLiveData
import app.prompt.FeedBackItem as FeedbackItem
import app.resources3.StringIds
import app.ui.helpers.throttle
import feedback.FeedbackInteractor
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onEach

class FeedbackViewModel(
    isActive: Boolean,
    feedbacksInteractor: FeedbackInteractor
) : ViewModel() {

    /**
     * Built once per view model; isActive is passed to the interactor unchanged.
     */
    private val feedbackFlow = feedbacksInteractor.observeFeedbackFlow(isActive)

    private val errorEvents =
        PendingLiveData<Exception>()

    val error: LiveData<Exception> =
        errorEvents

    private val contentVisibleSource =
        MutableLiveData(false)

    val contentVisible: LiveData<Boolean> =
        contentVisibleSource

    private val emptyVisibleSource =
        MutableLiveData(false)

    val emptyVisible: LiveData<Boolean> =
        emptyVisibleSource

    private val feedbackItemClickSource = app.livedata.PendingLiveData<Long>()

    val feedbackItemClicks: LiveData<Long> =
        feedbackItemClickSource

    val feedbacks: LiveData<List<FeedbackItem>> = feedbackFlow
        .onEach {
            // An empty list shows the empty state and hides content, and any other list does the
            // reverse, so once both posts apply the flags are opposite.
            if (it.isEmpty()) {
                contentVisibleSource.postValue(false)
                emptyVisibleSource.postValue(true)
            } else {
                contentVisibleSource.postValue(true)
                emptyVisibleSource.postValue(false)
            }
        }
        .catch {
            // Only Exception subclasses reach error; other Throwables end the flow with no event.
            if (it is Exception) errorEvents.postValue(it)
        }
        .asLiveData()


    /**
     * Each liveData block emits a single value chosen by isActive.
     */
    val icon = liveData<Int> {
        if (isActive) {
            emit(StringIds.active)
        } else {
            emit(StringIds.inactive)
        }
    }

    val visibility = liveData<Int> {
        if (isActive) {
            // Active gives 72 and inactive gives 0.
            emit(72)
        } else emit(0)
    }

    interface FeedbackViewModelFactory {
        fun create(isActive: Boolean): FeedbackViewModel
    }

    /**
     * Clicks pass through throttle in viewModelScope; only the clicked item's id is posted.
     */
    val onFeedbackClick: (FeedbackItem) -> Unit = viewModelScope.throttle {
        feedbackItemClickSource.postValue(it.id)
    }
}
