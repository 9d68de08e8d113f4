/*
 * Drives the auto-assign filter list screen: it loads filters through AutoAssignFilterUseCase into
 * LiveData, sends analytics events for user actions, and emits one-time events through
 * PendingLiveData. loadFilters sets the content-visible and loading flags before the fetch and
 * clears both afterwards, and postError also clears them. Several public properties read from
 * fields with unrelated names, so check each getter before wiring an observer.
 */
package com.quararo.auto_assign_filters.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import app.autoassign.tracking.AutoAssignTracker
import app.autoassign2.AutoAssignFilterUseCase
import app.content.OnboardingPreviewEntity
import app.contracts.UiEvent
import app.livedata.PendingLiveData
import app.provider2.OnboardingsAutoQuery
import app.lanlanor.PushEvents
import app.timer2.DismissibleTimerState
import air.FilterRepository
import com.quararo.onboarding_wizard.OnboardingPreview
import com.priravik.remote.dto.AutoAssignFilter
import kotlinx.coroutines.flow.map
import ui.CoroutineViewModel

class AutoAssignFilterListViewModel(
    private val filterNameTemplate: String,
    private val autoAssignCanShowTimerRepository: DismissibleTimerState,
    private val autoAssignFiltersRepository: FilterRepository,
    private val interactor: AutoAssignFilterUseCase,
    private val appEvent: PushEvents,
    private val analytics: AutoAssignTracker,
    getOnboardingsAuto: OnboardingsAutoQuery
) : CoroutineViewModel() {

    private val onboardingsMutable = MutableLiveData(emptyList<AutoAssignFilter>())
    private val contentVisibleMutable = MutableLiveData(false)
    private val loadingMutable = MutableLiveData(false)
    private val emptyMutable = MutableLiveData(false)

    private val filters: LiveData<List<AutoAssignFilter>>
        get() = onboardingsMutable
    private val contentVisible: LiveData<Boolean>
        get() = contentVisibleMutable
    private val loading: LiveData<Boolean>
        get() = loadingMutable
    private val empty: LiveData<Boolean>
        get() = emptyMutable


    private val filterNameLive: LiveData<String?> = autoAssignFiltersRepository.observeFilters()
        .map { it?.name }
        .asLiveData()

    /**
     * These PendingLiveData fields carry one-time events, unlike the MutableLiveData flags above,
     * which hold state.
     */
    private val removeEvents = PendingLiveData<Unit>()
    private val timerEvents = PendingLiveData<Int>()
    private val filterPositionEvents = PendingLiveData<Int>()
    private val onboardingPreviewEvents = PendingLiveData<List<OnboardingPreview>>()

    val filterNameState: LiveData<String?>
        get() = filterNameLive
    val onboardingsState: LiveData<List<AutoAssignFilter>>
        get() = filters
    /**
     * timerState fires with Unit after a delete completes.
     */
    val timerState: LiveData<Unit>
        get() = removeEvents
    val timerErrorState: LiveData<Int>
        get() = timerEvents
    /**
     * showLoadingState carries the position given to setFilterPosition.
     */
    val showLoadingState: LiveData<Int>
        get() = filterPositionEvents
    val loadingState: LiveData<List<OnboardingPreview>>
        get() = onboardingPreviewEvents
    val emptyState: LiveData<Boolean>
        get() = empty
    val contentVisibleState: LiveData<Boolean>
        get() = contentVisible
    /**
     * contentVisibility reflects the loading flag, not the content-visible flag.
     */
    val contentVisibility: LiveData<Boolean>
        get() = loading

    /**
     * Read once at construction, keeping only OnboardingPreviewEntity elements, and not refreshed
     * later.
     */
    private var onboardings: List<OnboardingPreviewEntity> = getOnboardingsAuto.getOnboardings().filterIsInstance<OnboardingPreviewEntity>()

    init {
        analytics.trackAutoScreen()
        // The first load skips the network and leaves contentVisible true and loading false until
        // the fetch returns.
        loadFilters(forceReload = false, hasNetwork = false)
        // postValue defers delivery, so emptyState becomes true only when at least one onboarding
        // entry exists.
        emptyMutable.postValue(onboardings.isNotEmpty())
    }

    private fun loadFilters(forceReload: Boolean, hasNetwork: Boolean) = launchSafely {
        // For example, onResetTimer (forceReload = true) shows loading with content hidden, while
        // onTimerClick (false) shows content without loading.
        contentVisibleMutable.value = forceReload.not()
        loadingMutable.value = forceReload
        // The fetched list replaces the previous one entirely.
        onboardingsMutable.value = interactor.getAutoAssignFilters(filterNameTemplate, hasNetwork)
        contentVisibleMutable.value = false
        loadingMutable.value = false
    }

    override fun postError(e: Exception) {
        super.postError(e)
        contentVisibleMutable.value = false
        loadingMutable.value = false
    }

    fun onTimerClick() {
        loadFilters(forceReload = false, hasNetwork = true)
    }

    /**
     * The seconds value goes out through timerErrorState.
     */
    fun setTimer(secondsLeft: Int) = launchSafely {
        timerEvents.value = secondsLeft
    }


    fun onResetTimer() {
        loadFilters(forceReload = true, hasNetwork = true)
    }

    /**
     * The steps run in this order: track, show content, remove on the server, dismiss the timer,
     * show any message, then signal timerState. contentVisible is not cleared here afterwards.
     */
    fun deleteFilter(id: Int) = launchSafely {
        analytics.trackAutoFilterSelect(id)
        contentVisibleMutable.value = true
        val response = interactor.removeFilter(id)
        autoAssignCanShowTimerRepository.dismiss()
        // A missing response message posts no text.
        response.message?.takeIf { it.isNotEmpty() }?.let { appEvent.postEffect(UiEvent.TextMessage(it)) }
        // Empty messages are skipped as well as missing ones.
        removeEvents.value = Unit
    }

    fun setFilterPosition(position: Int) = launchSafely {
        filterPositionEvents.value = position
    }


    /**
     * Only records an analytics event and does not reload.
     */
    fun onRetryClick() {
        analytics.trackAutoFilterSort()
    }

    fun onBackClick() {
        analytics.trackAutoFilterDefault()
    }

    fun onAddClick() {
        analytics.trackAutoFilterNew()
    }

    fun loadOnboardings() {
        analytics.trackOnboardingAuto()
        // Emits the list on every call, even when it is empty, and tags each preview with the
        // AboutAuto code.
        onboardingPreviewEvents.value = onboardings.map{ onboardingsAutoView ->
            OnboardingPreview(
                OnboardingPreview.OnboardingCode.AboutAuto,
                onboardingsAutoView.type,
                onboardingsAutoView.title,
                onboardingsAutoView.description,
                onboardingsAutoView.nextButton,
                onboardingsAutoView.imageUrl
            )
        }
    }

    interface ListViewModelFactory {
        /**
         * The template passed here is forwarded to every getAutoAssignFilters call.
         */
        fun create(filterNameTemplate: String): AutoAssignFilterListViewModel
    }
}
