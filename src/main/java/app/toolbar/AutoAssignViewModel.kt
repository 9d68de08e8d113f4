/*
 * Drives the toolbar's auto-assign toggle by mirroring the driver status flow into LiveData and
 * turning a tap into a disable call, a confirmation request or a filter activation. Status
 * emissions from the init collector pass through applyStatus, which sets autoActivated, loading
 * and progress, while activateAuto reads the latest status once and picks a branch. The busy flag
 * is shared by activateAuto and postError and drops taps while a disable or filter call runs.
 * One-shot outcomes go out as PendingLiveData events, and the companion hands out an instance
 * scoped to the fragment's activity.
 */
package app.toolbar

import air.DriverStateUseCase
import air.DriverStatusRepository
import air.FilterRepository
import analytics.EventParams
import analytics.EventTracker
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import app.AppState
import app.flags.AppFlags
import app.livedata.PendingLiveData
import app.main.HideOrderListFlag
import app.lanlanor.PushEvents
import com.priravik.driver.ui.activities.MainActivity
import com.priravik.remote.dto.UpdateExResponse
import javax.inject.Provider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ui.CoroutineViewModel

class AutoAssignViewModel(
    private val appEvent: PushEvents,
    private val analytics: EventTracker,
    private val filtersRepository: FilterRepository,
    private val autoAssignRepository: DriverStateUseCase,
    private val driverStatusRepository: DriverStatusRepository,
    private val inLineFeatureFlag: HideOrderListFlag,
) : CoroutineViewModel() {

    private val mutableAutoActivated = MutableLiveData<Boolean>(false)
    val autoActivated: LiveData<Boolean> = mutableAutoActivated

    private val mutableLoading = MutableLiveData<AutoActivatedInfo>()
    val loading: LiveData<AutoActivatedInfo> = mutableLoading

    private val mutableProgress = MutableLiveData<Int>(0)
    val progress: LiveData<Int> = mutableProgress

    private val mutableMessageEvent = PendingLiveData<String>()
    val messageEvent: LiveData<String> = mutableMessageEvent

    private val mutableConfirmEvent = PendingLiveData<Unit>()
    val confirmEvent: LiveData<Unit> = mutableConfirmEvent

    private val mutableCompletionEvent = PendingLiveData<Unit>()
    val completionEvent: LiveData<Unit> = mutableCompletionEvent

    /**
     * Set while a disable or filter call is in flight, so a second tap in that window returns
     * early and does nothing.
     */
    private var busy = false

    /**
     * Collects for the lifetime of viewModelScope, so the LiveData below follow every status
     * emission until the view model is cleared.
     */
    init {
        driverStatusRepository.statusFlow()
            .onEach { status -> applyStatus(status) }
            .launchIn(viewModelScope)
    }

    fun activateAuto(target: MainActivity.NavTarget?) {
        launchSafely {
            analytics.logEvent("bAuto")
            // Takes only the current status rather than subscribing, and a null status ends the
            // tap with no event.
            val status = driverStatusRepository.statusFlow().first() ?: return@launchSafely
            // The tap is logged before this check, so dropped taps are still counted.
            if (busy) return@launchSafely
            if (status.autoIsActivated()) {
                busy = true
                analytics.logEventWithParams(
                    "cAutoNO",
                    target?.let { EventParams.of("p", it) },
                )
                // The flag is lowered in the finally even if the disable call throws, but busy is
                // reset only after the finally, so a throw leaves busy set here and postError is
                // the other place that clears it.
                AppFlags.setFlag(true)
                try {
                    val error = autoAssignRepository.disableAutoAssignment()
                    // A non-blank string is an error to show the user, and a blank one means
                    // success and fires completionEvent.
                    if (error.isNotBlank()) {
                        mutableMessageEvent.setValue(error)
                    } else {
                        mutableCompletionEvent.value = Unit
                    }
                    appEvent.setLanlaNorProvider()
                } finally {
                    AppFlags.setFlag(false)
                }
                busy = false
            } else if (filtersRepository.areFiltersAvailable()) {
                // When filters can be chosen, the UI is asked to confirm instead of activating
                // here, and busy is not set on this path.
                mutableConfirmEvent.value = Unit
            } else {
                busy = true
                // With no filters to choose from, filter index 0 is activated directly and its
                // message, or an empty string if it has none, is posted.
                val response = filtersRepository.setActiveFilter(0)
                mutableMessageEvent.value = response.message ?: ""
                appEvent.setLanlaNorProvider()
                busy = false
            }
        }
    }

    /**
     * A paused app, a null status or blank status text all show auto as off and leave loading and
     * progress as they were. Otherwise autoActivated is true when the driver is not in home, and
     * progress carries the active filter's color only while auto is on, dropping back to 0 when
     * auto turns off.
     */
    private fun applyStatus(value: UpdateExResponse.Status?) {
        launchSafely {
            if (AppState.isPaused) {
                mutableAutoActivated.value = false
            } else if (value == null) {
                mutableAutoActivated.value = false
            } else if (value.status.isBlank()) {
                mutableAutoActivated.value = false
            } else {
                mutableAutoActivated.value = !value.isInHome
                mutableLoading.value = AutoActivatedInfo(
                    value.autoIsActivated(),
                    inLineFeatureFlag.isOrderListHidden(),
                )
                if (value.autoIsActivated()) {
                    mutableProgress.value = filtersRepository.getActiveFilterColor()
                } else {
                    mutableProgress.value = 0
                }
            }
        }
    }

    /**
     * Hands the error to the toolbar and clears busy, so a failed run does not block every later
     * activateAuto call.
     */
    override fun postError(e: Exception) {
        super.postError(e)
        mutableProgress.value = 0
        busy = false
    }

    data class AutoActivatedInfo(val activated: Boolean, val inLineEnabled: Boolean)

    companion object {
        // The view model is scoped to the hosting activity.
        @JvmStatic
        fun provideViewModel(
            fragment: Fragment,
            viewModelProvider: Provider<AutoAssignViewModel>,
        ): Lazy<AutoAssignViewModel> {
            // Store and extras come from the activity, so all fragments of one activity share one
            // instance, and the factory ignores the extras and takes a new instance from the
            // provider only when the store has none.
            return fragment.createViewModelLazy(
                viewModelClass = AutoAssignViewModel::class,
                storeProducer = { fragment.requireActivity().viewModelStore },
                extrasProducer = { fragment.requireActivity().defaultViewModelCreationExtras },
                factoryProducer = { ViewModelFactory { viewModelProvider.get() } },
            )
        }

        private class ViewModelFactory(
            private val factoryPromise: (CreationExtras) -> AutoAssignViewModel,
        ) : ViewModelProvider.Factory {

            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(
                modelClass: Class<T>,
                extras: CreationExtras,
            ): T {
                return factoryPromise(extras) as T
            }
        }
    }
}
