/*
 * Drives a feedback screen by polling the feedback summary through a repeating flow and turning
 * each result or failure into LiveData state. User actions and any pending deep link become
 * one-shot navigation events. A counter observer started in init supplies the poll interval that
 * restartPolling and resumePolling reuse. The first successful poll marks the data as completed,
 * which then decides whether later errors go to the one-shot error stream or to the exception
 * state. The caches of the three interactors are cleared both on creation and in onCleared.
 */
package app.feedback.presentation

import air.DriverStatusRepository
import app.analytics4.StatusEventReporter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quararo.feedback.FeedbackDeepLink
import com.priravik.remote.dto.UpdateExResponse
import app.content.Amount
import feedback.FeedbackAction
import feedback.FeedbackInteractor
import feedback.FeedbackTypeLookup
import feedback.OrganizationLookup
import app.flow.FlowUtils
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import app.livedata.PendingLiveData
import app.notifications.LocalQueryUseCase
import app.prompt.FeedbackGroups
import app.prompt.FeedbackOrganization
import app.support.FeedbackRequests
import app.data.wrapper.RepositoryHolder

class FeedbackViewModel(
    private val feedbacksInteractor: FeedbackInteractor,
    private val organizationsInteractor: OrganizationLookup,
    private val typesInteractor: FeedbackTypeLookup,
    orderInteractor: RepositoryHolder,
    getCounterObserver: LocalQueryUseCase,
    private val analytics: FeedbackRequests,
    private val driverStatusRepository: DriverStatusRepository,
) : ViewModel() {

    private val _progress = MutableLiveData<Boolean>(false)
    val progress: LiveData<Boolean> = _progress
    private val _loading = MutableLiveData<Boolean>(false)
    val loading: LiveData<Boolean> = _loading
    private val _error = PendingLiveData<Exception>()
    val error: LiveData<Exception> = _error
    private val _sending = MutableLiveData<Boolean>(false)
    val sending: LiveData<Boolean> = _sending
    private val _exception = MutableLiveData<Exception?>(null)
    val exception: LiveData<Exception?> = _exception
    private val _completed = MutableLiveData<Boolean>(false)
    val completed: LiveData<Boolean> = _completed
    private val _count = MutableLiveData(0)
    val count: LiveData<Int> = _count
    private val _sendEnabled = MutableLiveData(false)
    val sendEnabled: LiveData<Boolean> = _sendEnabled
    private val _formEnabled = MutableLiveData(true)
    val formEnabled: LiveData<Boolean> = _formEnabled
    private val _submitted = PendingLiveData<Unit>()
    val submitted: LiveData<Unit> = _submitted
    private val _duration = PendingLiveData<Long>()
    val duration: LiveData<Long> = _duration
    private val _timer = PendingLiveData<Long>()
    val timer: LiveData<Long> = _timer
    private val _options = MutableLiveData<List<FeedbackAction>>(emptyList())
    val options: LiveData<List<FeedbackAction>> = _options
    private val _selected = PendingLiveData<String>()
    val selected: LiveData<String> = _selected
    private val _navigation = PendingLiveData<Unit>()
    val navigation: LiveData<Unit> = _navigation

    /**
     * True once any poll has applied a summary; nothing shown here resets it to false.
     */
    private val isCompleted: Boolean get() = completed.value == true
    /**
     * Reads the sending state, which reportError sets to true when no data has loaded yet, so it
     * marks an initial-load error rather than an active send.
     */
    private val isInProgress: Boolean get() = sending.value == true

    private var pollJob: Job? = null
    private var pollDelay: Long = 0L
    private var firstLoad = true

    // A deep link is handled at most once during the view model's lifetime.
    private val sendGuard = AtomicBoolean(false)

    init {
        orderInteractor.store(null)
        feedbacksInteractor.clearCache()
        organizationsInteractor.clear()
        typesInteractor.clear()

        // Each non-zero counter value becomes the new poll interval, and polling is restarted so
        // that the new interval takes effect.
        getCounterObserver
            .queryFlow(Amount.CountType.ListTimePeriodType)
            .let { FilteredFlow(it).onEach { amount ->
                pollDelay = amount.value
                // Captured before stopPolling clears pollJob; otherwise a running poll would
                // always look stopped and would not be restarted.
                val wasPolling = pollJob != null
                stopPolling()
                // Restart polling if it was running, or if nothing is loaded yet and no error is shown.
                if (wasPolling || !isCompleted && !isInProgress) startPolling(amount.value)
            } }
            .launchIn(viewModelScope)

        // Builds the action list once: a Message action only when the summary has a non-empty
        // assistance link, then Support is always appended, so the list is either [Support] or
        // [Message, Support].
        viewModelScope.launch {
            val list = mutableListOf<FeedbackAction>()
            try {
                val groups = feedbacksInteractor.loadFeedbackSummary()
                val link = groups.driverAssistanceLink
                if (link.isNotEmpty()) list += FeedbackAction.Message(link)
                list += FeedbackAction.Support
                _options.postValue(list)
            } catch (e: CancellationException) {
                // Cancellation is rethrown so that clearing the scope is not reported as a load
                // error.
                throw e
            } catch (e: Exception) {
                reportError(e)
            }
        }
    }

    fun resumePolling() {
        // Does nothing until a first load has succeeded; otherwise it replaces the running job
        // with one using the last counter-supplied delay.
        if (!isCompleted) return
        stopPolling()
        startPolling(pollDelay)
    }

    fun onFeedbackOpened() {
        analytics.setFeedbackTabVisible(true)
        // Sending is only enabled once a summary has been applied.
        _sendEnabled.value = isCompleted
    }

    fun onFeedbackClosed() {
        analytics.setFeedbackTabVisible(false)
    }

    fun emitNavigate() {
        _navigation.value = Unit
    }

    fun handleAction(action: FeedbackAction) {
        when (action) {
            is FeedbackAction.Support -> loadOptionsFromServer()
            is FeedbackAction.Message -> {
                val status: UpdateExResponse.Status? = driverStatusRepository.getStatus().value
                analytics.sendHelpList(StatusEventReporter.createDriveStatus(status?.status))
                _selected.postValue(action.text)
            }
        }
    }

    fun restartPolling() {
        // A zero delay means the counter has not emitted a non-zero value yet, so there is no
        // interval to restart with.
        if (pollDelay == 0L) return
        stopPolling()
        // Progress is set to true when data is already shown, so showLoading then skips the
        // loading indicator; before the first load, the loading indicator is used instead.
        _progress.value = isCompleted
        _formEnabled.value = false
        feedbacksInteractor.clearCache()
        startPolling(pollDelay)
    }

    fun pollNow() {
        // Has no effect while a poll job already exists, because startPolling returns early in
        // that case.
        startPolling(pollDelay)
    }

    override fun onCleared() {
        super.onCleared()
        stopPolling()
        FeedbackDeepLink.clear()
        feedbacksInteractor.clearCache()
        organizationsInteractor.clear()
        typesInteractor.clear()
    }

    private fun isProgressVisible() = progress.value == true

    private fun emitTimerValue(value: Long) {
        _timer.value = value
    }

    private fun emitDurationValue(value: Long) {
        _duration.value = value
    }

    private fun emitSubmit() {
        _submitted.value = Unit
    }

    /**
     * Routes an error by state: after a successful load it is a one-shot event; before one it
     * stays in exception and sets sending, which later stops the counter observer from starting
     * polling on its own.
     */
    private fun reportError(error: Exception) {
        if (isCompleted) _error.value = error
        else {
            _exception.value = error
            _sending.value = true
        }
    }

    private fun applyLoadedData(groups: FeedbackGroups) {
        _count.value = groups.newMessagesCount
        _completed.value = true
        _sendEnabled.value = true
    }

    /**
     * Only one indicator is shown at a time: loading is set only while progress is not visible.
     */
    private fun showLoading() {
        if (!isProgressVisible()) _loading.value = true
    }

    private fun hideLoading() {
        _loading.value = false
        _progress.value = false
    }

    private fun startPolling(interval: Long) {
        // Guarantees a single poll job; callers must call stopPolling first to change the
        // interval.
        if (pollJob != null) return
        val flow = flow { emit(feedbacksInteractor.loadFeedbackSummary()) }
            .onStart {
                showLoading()
                // Clears the initial-error state set by reportError before each new attempt.
                _sending.value = false
            }
            .onEach {
                // The first successful load sends the active and archive counts to analytics once
                // per view model.
                if (firstLoad) {
                    firstLoad = false
                    analytics.loadFeedbackCounts(it.activeFeedbacks.size, it.archiveFeedbacks.size)
                }
                applyLoadedData(it)
                // A pending deep link is offered after every successful poll, but dispatchAction
                // lets only the first one through.
                FeedbackDeepLink.current()?.let { dispatchAction(it) }
                hideLoading()
                _formEnabled.value = true
            }
            .catch {
                // Any failure reports the error and ends polling, so a new start is needed after
                // an error.
                if (it is Exception) reportError(it)
                stopPolling()
                hideLoading()
            }
        pollJob = FlowUtils.emitPeriodically(flow, interval).launchIn(viewModelScope)
    }

    private fun stopPolling() {
        pollJob?.cancel()
        pollJob = null
    }

    private suspend fun applyTimerAction(action: FeedbackDeepLink.OpenChat) {
        // Clears the link before loading the details, so the link is gone even if that load fails.
        FeedbackDeepLink.clear()
        feedbacksInteractor.loadFeedbackDetails(action.feedbackId)
        emitTimerValue(action.feedbackId)
    }

    /**
     * With one organization that matches the id, it emits that id. With several organizations, it
     * emits submit. With none, or one that doesn't match, it emits nothing. This handler never
     * clears the deep link.
     */
    private suspend fun applyTagsAction(action: FeedbackDeepLink.CreateAction) {
        val organizations = organizationsInteractor.loadOrganizations()
        val type = organizationsInteractor.findOrganization(action.organizationId)
        when {
            organizations.size == 1 && type != null -> emitDurationValue(action.organizationId)
            organizations.size > 1 -> emitSubmit()
        }
    }

    private suspend fun applyNotesAction(action: FeedbackDeepLink.OpenOrganizations) {
        if (organizationsInteractor.loadOrganizations().isNotEmpty()) emitSubmit()
    }

    private suspend fun applyRouteAction(action: FeedbackDeepLink.OpenTypes) {
        val organizations = organizationsInteractor.loadOrganizations()
        val type = organizationsInteractor.findOrganization(action.organizationId)
        when {
            organizations.size == 1 && type != null -> {
                // Only this branch clears the deep link; the branch for several organizations
                // leaves it set.
                FeedbackDeepLink.clear()
                emitDurationValue(action.organizationId)
            }
            organizations.size > 1 -> emitSubmit()
        }
    }

    private suspend fun dispatchAction(action: FeedbackDeepLink) {
        // The flag is set before the handler runs and is never reset, so even a failed or no-op
        // handler uses up the single dispatch.
        if (!sendGuard.compareAndSet(false, true)) return
        try {
            when (action) {
                is FeedbackDeepLink.OpenChat -> applyTimerAction(action)
                is FeedbackDeepLink.OpenTypes -> applyRouteAction(action)
                is FeedbackDeepLink.CreateAction -> applyTagsAction(action)
                is FeedbackDeepLink.OpenOrganizations -> applyNotesAction(action)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
        }
    }

    private fun applyOptions(list: List<FeedbackOrganization>) {
        when {
            // Exactly one organization opens it directly by id; zero or several fall through to
            // submit, so an empty list also emits submit.
            list.size == 1 -> emitDurationValue(list.first().id)
            else -> emitSubmit()
        }
    }

    private fun loadOptionsFromServer() = viewModelScope.launch {
        val status: UpdateExResponse.Status? = driverStatusRepository.getStatus().value
        // Analytics is sent before the try block, so it is recorded even when loading the
        // organizations fails.
        analytics.sendFeedback(StatusEventReporter.createDriveStatus(status?.status))
        try {
            showLoading()
            // The form stays disabled while organizations load and is re-enabled on both the
            // success and the failure path.
            _formEnabled.value = false
            applyOptions(organizationsInteractor.loadOrganizations())
            _formEnabled.value = true
            hideLoading()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            reportError(e)
            _formEnabled.value = true
            hideLoading()
        }
    }

    // Passes on only non-zero counter values.
    private class FilteredFlow(private val source: Flow<Amount>) : Flow<Amount> {
        override suspend fun collect(collector: FlowCollector<Amount>) {
            // Each collection wraps the downstream collector, so the zero filter applies per
            // subscriber without buffering values.
            source.collect(FilteredCollector(collector))
        }

        private class FilteredCollector(private val downstream: FlowCollector<Amount>) : FlowCollector<Amount> {
            override suspend fun emit(value: Amount) {
                if (!value.isZero()) downstream.emit(value)
            }
        }
    }
}
