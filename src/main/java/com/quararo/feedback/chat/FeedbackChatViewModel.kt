/*
 * Drives a feedback chat screen by loading one feedback's details through FeedbackInteractor and
 * turning each result into LiveData for the view: titles, message items, visibility flags and
 * one-shot events. Loading runs in a single poll job at a time, whose interval comes from a
 * counter flow set up in init. Rating and sending a comment stop the poll job, call the interactor
 * and then start polling again. Errors go to a full-screen state before the first successful load
 * and to postError after it. The pending attached order lives both in _pendingAction and in
 * orderInteractor, and resetPending clears both together.
 */
package com.quararo.feedback.chat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.support.FeedbackRequests
import app.content.Amount
import app.content.Sentiment
import app.notifications.LocalQueryUseCase
import app.exception.ApiException
import feedback.FeedbackInteractor
import app.flow.emitPeriodically
import app.ui.helpers.throttle
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import app.livedata.PendingLiveData
import app.data.wrapper.RepositoryHolder
import app.instructions.KeyedItem as BaseViewObject
import app.prompt.CompletedOrder
import app.prompt.Feedback
import app.prompt.FeedbackMessageItem
import app.prompt.FeedbackRateItem
import app.prompt.PromptScreen
import app.resources3.StringIds
import ui.CoroutineViewModel

class FeedbackChatViewModel(
    stateHandle: SavedStateHandle,
    private val feedbacksInteractor: FeedbackInteractor,
    private val orderInteractor: RepositoryHolder,
    getCounterObserver: LocalQueryUseCase,
    private val analytics: FeedbackRequests
) : CoroutineViewModel() {

    /**
     * Read once from saved state; its feedbackId is passed to every interactor call.
     */
    private val chatArgs = FeedbackChatArgs.fromSavedStateHandle(stateHandle)

    /**
     * Backs isRefreshing; only onRefresh sets it true, and resetLoadingFlags clears it after each
     * poll result, poll error or send.
     */
    private val _loading = MutableLiveData(false)
    private val _retryNeed = MutableLiveData(false)
    private val _feedbackSent = MutableLiveData(false)
    private val _error = MutableLiveData<Exception?>(null)
    private val _headerTitle = MutableLiveData("")
    private val _subtitle = MutableLiveData("")
    private val _sendEnabled = MutableLiveData(true)
    private val _loaded = MutableLiveData(false)

    /**
     * For a Rate status, the rate item sits at index 0, which is where onRateClick removes it
     * from.
     */
    private val _messages = MutableLiveData<List<BaseViewObject>>(emptyList())
    val messages: LiveData<List<BaseViewObject>> = _messages

    private val _pendingAction = MutableLiveData<CompletedOrder?>()
    val attachedOrder: LiveData<CompletedOrder?> = _pendingAction

    private val _paymentOrder = MutableLiveData<Feedback.Information?>()
    val info: LiveData<Feedback.Information?> = _paymentOrder

    private val _canSubmit = MutableLiveData(false)
    val isClosedMessageVisible: LiveData<Boolean> = _canSubmit

    private val _emptyState = MutableLiveData(false)
    val isMessageInputVisible: LiveData<Boolean> = _emptyState

    private val _hasMore = MutableLiveData(false)
    val isAttachOrderVisible: LiveData<Boolean> = _hasMore

    val isRefreshing: LiveData<Boolean> = _loading
    val retryNeeded: LiveData<Boolean> = _retryNeed
    val isErrorVisible: LiveData<Boolean> = _feedbackSent
    val loadingError: LiveData<Exception?> = _error
    val title: LiveData<String> = _headerTitle
    val subtitle: LiveData<String> = _subtitle
    val isInputEnabled: LiveData<Boolean> = _sendEnabled
    val isHeaderVisible: LiveData<Boolean> = _loaded

    private val _navigationEvent = PendingLiveData<Unit>()
    val clearMessageEvent: LiveData<Unit> = _navigationEvent

    private val _submitEvent = PendingLiveData<Unit>()
    val closeEvent: LiveData<Unit> = _submitEvent

    /**
     * Carries serverTimestamp, which applyState fills from the organization id.
     */
    private val _durationEvent = PendingLiveData<Long>()
    val openOrderEvent: LiveData<Long> = _durationEvent

    /**
     * Non-null while a poll flow is active; startPolling ignores calls while it is set, so
     * cancelPolling must null it before any restart.
     */
    private var pollJob: Job? = null
    /**
     * Stays 0 until the counter flow emits a nonzero value, and onRefresh does nothing while it is
     * 0.
     */
    private var pollInterval: Long = 0L
    private var serverTimestamp: Long = 0L
    /**
     * Makes analytics.updateChat run at most once per view model, on the first poll result that
     * has messages.
     */
    private var firstLoad = true

    init {
        getCounterObserver
            .queryFlow(Amount.CountType.ListTimePeriodType)
            .filterNot { it.isZero() }
            .onEach { newInterval ->
                pollInterval = newInterval.value
                // Read before cancelPolling, because that call nulls pollJob.
                val wasRunning = pollJob != null
                cancelPolling()
                // Restart with the new interval if polling was active or nothing has been loaded yet
                if (wasRunning || isNotLoaded() && !isFeedbackSent()) {
                    startPolling(newInterval.value)
                }
            }
            .launchIn(viewModelScope)
    }

    fun onRateClick(type: Sentiment) {
        launchSafely {
            cancelPolling()
            // Removes the rate item; polling is stopped first so a poll result cannot put it back
            // before the rating is sent.
            _messages.value = _messages.value?.drop(1) ?: emptyList()
            feedbacksInteractor.sendRating(chatArgs.feedbackId, type)
            startPolling(pollInterval)
        }
    }

    fun onRefresh() {
        // Ignored before an interval exists and while a send is in flight, since _sendEnabled is
        // false then.
        if (pollInterval != 0L && !isSendDisabled()) {
            cancelPolling()
            // The spinner shows only once the header has loaded; on a first load the flag stays
            // false.
            _loading.value = !isNotLoaded()
            feedbacksInteractor.clearCache()
            startPolling(pollInterval)
        }
    }

    fun onRetryClick() {
        startPolling(pollInterval)
    }

    val messageCallback: (String) -> Unit = viewModelScope.throttle { text ->
        sendMessage(text)
    }

    /**
     * Restores the order snapshot into the pending order only after the first load.
     */
    fun start() {
        if (!isNotLoaded()) {
            _pendingAction.value = orderInteractor.getSnapshot()
        }
    }

    fun onAttachOrderClick() {
        _durationEvent.value = serverTimestamp
    }

    fun onBackClick() {
        _submitEvent.value = Unit
    }

    /**
     * Before the first applyState, sets loadingError and isErrorVisible; afterwards the error goes
     * through postError instead.
     */
    private fun reportError(error: Exception) {
        if (isNotLoaded()) {
            _error.value = error
            _feedbackSent.value = true
        } else {
            postError(error)
        }
    }

    private fun applyState(feedback: Feedback) {
        serverTimestamp = feedback.organization.id
        _headerTitle.value = feedback.typeName
        _subtitle.value = feedback.organization.name
        _loaded.value = true

        // Messages keep their server order, each wrapped in FeedbackMessageItem.
        val items = feedback.messages.mapTo(mutableListOf<BaseViewObject>()) { FeedbackMessageItem(it) }

        when (val status = feedback.status) {
            is Feedback.Status.Done -> {
                // For a Done status, the closed message shows only when the information is empty;
                // otherwise the information is shown instead.
                if (feedback.information.isEmpty) {
                    _paymentOrder.value = null
                    _canSubmit.value = true
                } else {
                    _paymentOrder.value = feedback.information
                    _canSubmit.value = false
                }
                _emptyState.value = false
                _hasMore.value = false
                resetPending()
            }
            is Feedback.Status.Rate -> {
                items.add(0, FeedbackRateItem(status.title))
                _paymentOrder.value = feedback.information
                _canSubmit.value = false
                _emptyState.value = false
                _hasMore.value = false
                resetPending()
            }
            is Feedback.Status.Unstarted -> {
                _paymentOrder.value = feedback.information
                _canSubmit.value = false
                _emptyState.value = true
                _hasMore.value = false
                resetPending()
            }
            is Feedback.Status.InProgress -> {
                // The prompt goes before the last message: [a, b, c] becomes [a, b, prompt, c],
                // [a] becomes [prompt, a], and an empty list gets no prompt.
                if (items.isNotEmpty()) {
                    items.add(items.lastIndex, PromptScreen())
                }
                _paymentOrder.value = null
                _canSubmit.value = false
                _emptyState.value = true
                // Unlike the other branches, this one keeps the pending order, so an attached
                // order survives each poll.
                _hasMore.value = status.canAttachOrder
            }
        }

        _messages.value = items
    }

    private fun sendMessage(text: String) {
        launchSafely {
            cancelPolling()
            try {
                if (text.isEmpty()) {
                    // Thrown inside the try, so an empty text reaches reportError and polling
                    // still restarts below.
                    throw ApiException(StringIds.emptyMessageError)
                }
                showRetry()
                _sendEnabled.value = false
                feedbacksInteractor.sendComment(chatArgs.feedbackId, text, _pendingAction.value)
                // The attach button is hidden after a send that carried an order, and stays
                // visible if nothing was attached.
                if (_hasMore.value == true) {
                    _hasMore.value = _pendingAction.value == null
                }
                resetPending()
                _navigationEvent.value = Unit
            } catch (e: CancellationException) {
                // Rethrown so that cancelling the coroutine is not reported as a send error.
                throw e
            } catch (e: Exception) {
                reportError(e)
            }
            // Reached after both success and failure, so input is always re-enabled and polling
            // resumes.
            _sendEnabled.value = true
            resetLoadingFlags()
            startPolling(pollInterval)
        }
    }

    /**
     * Clears the stored order and the live value together; every non-InProgress status and each
     * send call this.
     */
    fun resetPending() {
        orderInteractor.store(null)
        _pendingAction.value = null
    }

    private fun isLoading(): Boolean = _loading.value == true

    /**
     * True until applyState has run once.
     */
    private fun isNotLoaded(): Boolean = _loaded.value != true

    private fun isFeedbackSent(): Boolean = _feedbackSent.value == true

    private fun isSendDisabled(): Boolean = _sendEnabled.value != true

    private fun showRetry() {
        if (!isLoading()) {
            _retryNeed.value = true
        }
    }

    private fun startPolling(interval: Long) {
        if (pollJob != null) return

        // Each collection of the inner flow loads the details once; the interval is handed to
        // emitPeriodically.
        pollJob = flow { emit(feedbacksInteractor.loadFeedbackDetails(chatArgs.feedbackId)) }
            .onStart {
                showRetry()
                // Hides any earlier error screen at the start of each poll run.
                _feedbackSent.value = false
            }
            .onEach { feedback ->
                if (firstLoad && feedback.messages.isNotEmpty()) {
                    firstLoad = false
                    // The message list is checked above, so first() always finds a message here;
                    // analytics waits for the first poll that has one.
                    val firstMessage = feedback.messages.first()
                    analytics.updateChat(
                        chatArgs.feedbackId,
                        feedback.organization.id,
                        feedback.typeId,
                        feedback.status is Feedback.Status.Done,
                        firstMessage.isAnswer
                    )
                }
                applyState(feedback)
                resetLoadingFlags()
            }
            .catch { error ->
                if (error is Exception) {
                    // Only Exception subtypes are reported, but any error stops polling.
                    reportError(error)
                }
                // Nulls pollJob, so a retry, refresh or send can start polling again.
                cancelPolling()
                resetLoadingFlags()
            }
            .emitPeriodically(interval)
            .launchIn(viewModelScope)
    }

    private fun cancelPolling() {
        pollJob?.cancel()
        pollJob = null
    }

    private fun resetLoadingFlags() {
        _retryNeed.value = false
        _loading.value = false
    }

    /**
     * Stops polling and clears the pending order from both holders before orderInteractor.clear.
     */
    override fun onCleared() {
        super.onCleared()
        cancelPolling()
        resetPending()
        orderInteractor.clear()
    }

    /**
     * Builds the view model from a SavedStateHandle; the other dependencies are supplied by the
     * implementation.
     */
    interface Factory {
        fun create(stateHandle: SavedStateHandle): FeedbackChatViewModel
    }
}
