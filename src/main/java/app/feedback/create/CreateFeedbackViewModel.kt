/*
 * Loads the list of feedback organizations when created and exposes loading, error and selection
 * state as read-only LiveData. It also acts on a pending FeedbackDeepLink once that list is in.
 * Each public LiveData is delegated to a private mutable holder, so observers read the same object
 * the ViewModel writes. loadInitialData drives the flow: it sets sending, stores types and loaded,
 * and then passes any current deep link to handleAction, which turns it into a selection or a
 * submit event. Errors go to a lasting error state before the first successful load and to one-off
 * errorEvents after it.
 */
package app.feedback.create

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.livedata.PendingLiveData
import app.prompt.FeedbackOrganization
import app.support.FeedbackRequests
import app.ui.helpers.throttle
import com.quararo.feedback.CreateFeedbackFlow
import com.quararo.feedback.FeedbackDeepLink
import feedback.FeedbackTypeLookup
import feedback.OrganizationLookup
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.launch

class CreateFeedbackViewModel(
        private val organizationsInteractor: OrganizationLookup,
        private val typesInteractor: FeedbackTypeLookup,
        private val analytics: FeedbackRequests
) : ViewModel() {

    // --------------------------------- LiveData Output block ------------------------------
    val sending: LiveData<Boolean> by ::sendingStateLive
    val errorEvents: LiveData<Exception> by ::errorEventLive
    val errorVisible: LiveData<Boolean> by ::errorVisibleLive
    val lastError: LiveData<Exception?> by ::lastErrorLive
    val loaded: LiveData<Boolean> by ::loadedLive
    val types: LiveData<List<FeedbackOrganization>> by ::typesLive
    val retryEvents: LiveData<Unit> by ::retryEventLive
    val selectedOrganizations: LiveData<Long> by ::selectedOrganizationLive
    val submitEvents: LiveData<Pair<Long, Long>> by ::submitEventLive

    // --------------------------------- Live Data block --------------------------------------
    private val sendingStateLive = MutableLiveData(false)
    private val errorEventLive = PendingLiveData<Exception>()
    private val errorVisibleMutable = MutableLiveData(false)
    private val errorVisibleLive = errorVisibleMutable

    private val lastErrorMutable = MutableLiveData<Exception?>(null)
    private val lastErrorLive = lastErrorMutable

    private val loadedMutable = MutableLiveData(false)
    private val loadedLive = loadedMutable

    private val typesMutable = MutableLiveData<List<FeedbackOrganization>>(emptyList())
    private val typesLive = typesMutable

    private val selectedOrganization = PendingLiveData<Long>()
    private val selectedOrganizationLive = selectedOrganization

    private val submitEvent = PendingLiveData<Pair<Long, Long>>()
    private val submitEventLive = submitEvent

    // --------------------------------- Send Event Block -------------------------------------
    private val retryEvent = PendingLiveData<Unit>()
    private val retryEventLive = retryEvent

    /**
     * Set by the first handleAction call and never reset, so a deep link is acted on at most once
     * per ViewModel, even across reload() calls.
     */
    private val started = AtomicBoolean(false)

    // --------------------------------- LifeCycle block --------------------------------------
    init {
        // The init block comes after every LiveData holder because viewModelScope dispatches on
        // the main thread immediately, so loadInitialData can write those holders before init
        // returns.
        analytics.submitAddService()
        loadInitialData()
    }

    // --------------------------------- Handle Events block ----------------------------------
    val organizationObserver = viewModelScope.throttle<FeedbackOrganization> { organization ->
        analytics.selectService(organization.id)
        postSelectedOrganization(organizationId = organization.id)
    }

    // --------------------------------- Public methods ---------------------------------------
    fun retry() {
        // Only emits a one-off event for observers and does not reload anything itself; reload()
        // is what runs the load again.
        retryEvent.value = Unit
    }

    /**
     * Runs the whole load again, but a deep link is not handled a second time because started
     * stays true.
     */
    fun reload() = loadInitialData()

    // --------------------------------- Helper methods ---------------------------------------
    private suspend fun handleAction(action: FeedbackDeepLink) {
        // compareAndSet flips the flag atomically, so only the first caller passes, even if two
        // loads overlap.
        if (started.compareAndSet(false, true).not()) {
            return
        }
        try {
            // OpenTypes selects an organization and CreateAction asks the screen to submit; any
            // other kind is cleared without being handled, so it does not linger.
            when (action) {
                is FeedbackDeepLink.CreateAction -> submitOrganization(action = action)
                is FeedbackDeepLink.OpenTypes -> loadOrganization(action = action)
                else -> FeedbackDeepLink.clear()
            }
        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation still propagates; on the JVM,
            // kotlinx.coroutines cancels with this same exception type.
            throw e
        } catch (localError: Exception) {
            // ignore error
        }
    }

    private fun isNotLoaded(): Boolean {
        // A null value counts as not loaded, so this returns true until the first success.
        return loadedMutable.value != true
    }

    private fun loadInitialData() = viewModelScope.launch {
        // Marks the load as busy and hides any earlier full-screen error before the request
        // starts.
        sendingStateLive.value = true
        errorVisibleMutable.value = false
        try {
            val types = organizationsInteractor.loadOrganizations()
            typesMutable.value = types
            // loaded is set before the deep link is handled, so postError reports any error after
            // this point as an event instead of the error state.
            loadedMutable.value = true
            val deeplink = FeedbackDeepLink.current()
            if (deeplink != null) {
                handleAction(deeplink)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            postError(e)
        }
        sendingStateLive.value = false
    }

    private fun postError(e: Exception) {
        // Example: the first load fails, so lastError holds the error and errorVisible turns true;
        // a reload that fails after a successful load fires errorEvents once instead.
        if (isNotLoaded()) {
            lastErrorMutable.value = e
            errorVisibleMutable.value = true
        } else {
            errorEventLive.value = e
        }
    }

    private suspend fun loadOrganization(action: FeedbackDeepLink.OpenTypes) {
        // The deep link is cleared before the lookup, so it counts as consumed even if the lookup
        // throws or finds nothing.
        FeedbackDeepLink.clear()
        val organization = organizationsInteractor.findOrganization(
                id = action.organizationId
        )
        // An unknown id selects nothing.
        if (organization != null) {
            postSelectedOrganization(action.organizationId)
        }
    }

    private suspend fun submitOrganization(action: FeedbackDeepLink.CreateAction) {
        FeedbackDeepLink.clear()
        val organization = organizationsInteractor.findOrganization(
                id = action.organizationId
        )
        val type = typesInteractor.findFeedbackType(
                flow = CreateFeedbackFlow.Default,
                organizationId = action.organizationId,
                typeId = action.typeId
        )
        // Both the organization and its type must resolve; if either one is null, no submit event
        // is posted.
        if (organization != null && type != null) {
            postSubmitEvent(organizationId = action.organizationId, typeId = action.typeId)
        }
    }

    private fun postSubmitEvent(organizationId: Long, typeId: Long) {
        // postValue hands the pair (organizationId, typeId) to the main thread, so observers may
        // receive it after this call returns.
        submitEvent.postValue(organizationId to typeId)
    }

    private fun postSelectedOrganization(organizationId: Long) {
        // Used by both the throttled observer and the OpenTypes deep link, so observers see the
        // same thing from either path.
        selectedOrganization.postValue(organizationId)
    }

    override fun onCleared() {
        super.onCleared()
        // Clears any deep link not yet handled, so it does not outlive this ViewModel.
        FeedbackDeepLink.clear()
    }
}
