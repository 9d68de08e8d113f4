/*
 * Runs an auto-assign countdown and then makes a filter active. The init block combines
 * notifications, timer seconds and the dismissible flag. When every condition holds it loads
 * filters and starts the countdown, and otherwise it cancels it. A second flow keeps
 * currentFilter, the filter name and timer visibility up to date. When the countdown ends, or the
 * user presses OK, applyAutoAssignFilter dismisses the timer and sets the active filter. No, and
 * onResume unless the filter screen was opened, dismiss and cancel instead.
 */
package app.autoassign

import air.FilterRepository
import analytics.EventTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.livedata.PendingLiveData
import app.lanlanor.PushEvents
import app.settings4.LocalFlowSource
import app.timer2.AutoAssignTimerRepository
import app.timer2.DismissibleTimerState
import app.timer2.TimerModeHolder
import com.priravik.remote.dto.AutoAssignFilter
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import ui.CoroutineViewModel
import java.util.concurrent.TimeUnit

class AutoAssignViewModel(
    authorizationTypeRepository: TimerModeHolder,
    autoAssignTimerRepository: AutoAssignTimerRepository,
    getSystemNotificationsFlow: LocalFlowSource,
    private val canShowTimerRepository: DismissibleTimerState,
    private val appEvent: PushEvents,
    private val filtersRepository: FilterRepository,
    private val analytics: EventTracker
) : CoroutineViewModel() {

    /**
     * Holds the single countdown; startCountdown refuses to start another while this one is
     * active, and cancelTimerJob clears it.
     */
    private var timerJob: Job? = null
    /**
     * Set by onFilterOpen and cleared by resetFilterShown, so coming back from the filter screen
     * does not make onResume dismiss the timer.
     */
    private var filterShown: Boolean = false

    /**
     * Latest value from observeFilters; applyAutoAssignFilter reads it when the countdown ends or
     * OK is pressed.
     */
    private var currentFilter: AutoAssignFilter? = null

    private val timerRunningData = MutableLiveData<Boolean>(false)
    val timerRunning: LiveData<Boolean> = timerRunningData

    private val canShowTimerData = MutableLiveData<Boolean>(false)
    val canShowTimer: LiveData<Boolean> = canShowTimerData

    private val filterNameData = MutableLiveData<String>()
    val filterName: LiveData<String> = filterNameData

    private val timerSecondsData = MutableLiveData(0)
    val timerSeconds: LiveData<Int> = timerSecondsData

    private val timerTotalSecondsData = MutableLiveData(0)
    val timerTotalSeconds: LiveData<Int> = timerTotalSecondsData

    private val filterOpenEventData = PendingLiveData<Unit>()
    val filterOpenEvent: LiveData<Unit> = filterOpenEventData

    private val filterNameEventData = PendingLiveData<String>()
    val filterNameEvent: LiveData<String> = filterNameEventData

    init {
        // Запуск таймера в фоновом режиме
        combine(
            getSystemNotificationsFlow.observe().debounce(400),
            autoAssignTimerRepository.observeSeconds(),
            canShowTimerRepository.observeDismissible()
        ) { items, seconds, canShowTimer ->
            if (canShowTimer &&
                seconds != null &&
                authorizationTypeRepository.type.isEnabled &&
                !items.hasCritical() &&
                !items.hasHigh()
            ) {
                filtersRepository.loadFilters("")
                // Seconds become milliseconds, for example 10 seconds gives 10000, which
                // startCountdown counts down in 20 ms steps.
                startCountdown(TimeUnit.SECONDS.toMillis(seconds.toLong()))
            } else {
                cancelTimerJob()
            }
        }
            .catch { /*no-op*/ }
            .launchIn(viewModelScope)

        // Отслеживание текущего фильтра
        filtersRepository
            .observeFilters()
            .onEach { filter ->
                currentFilter = filter
                // The timer can only be shown when filters are available and a filter was actually
                // emitted.
                val showFilter = filtersRepository.areFiltersAvailable() && filter != null
                canShowTimerData.postValue(showFilter)
                filterNameData.postValue(filter?.name.orEmpty())
            }
            .catch { /*no-op*/ }
            .launchIn(viewModelScope)
    }

    private fun startCountdown(initialValue: Long) {
        // combine emits again whenever any source changes, so repeated emissions leave a running
        // countdown untouched instead of restarting it.
        if (timerJob?.isActive == true) {
            return
        }

        timerJob = viewModelScope.launch {
            analytics.logEvent("wAutoAssignTimer")
            var countdown = initialValue

            timerRunningData.value = true
            timerTotalSecondsData.value = countdown.toInt()

            // With 10000 ms the published values are 10000, 9980 and so on down to 0, which is 501
            // updates, before the loop exits at -20.
            while (countdown >= 0) {
                timerSecondsData.value = countdown.toInt()
                delay(20)
                countdown -= 20
            }

            timerSecondsData.value = 0
            timerRunningData.value = false
            // Cleared before applying the filter so a later emission can start a fresh countdown.
            timerJob = null
            applyAutoAssignFilter()
        }
        // Also fires on cancellation, so timerRunning drops to false when cancelTimerJob stops the
        // countdown midway.
        timerJob?.invokeOnCompletion {
            timerRunningData.value = false
        }
    }

    private fun cancelTimerJob() {
        timerJob?.cancel()
        timerJob = null
    }

    private fun applyAutoAssignFilter() {
        launchSafely {
            if (filtersRepository.areFiltersAvailable()) {
                // With no current filter it returns without dismissing, so the timer can reappear
                // on the next emission.
                val filter = currentFilter ?: return@launchSafely

                canShowTimerRepository.dismiss()
                filtersRepository.setActiveFilter(filter.id)

                appEvent.setLanlaNorProvider()
                filterNameEventData.postValue(filter.name)
            } else {
                canShowTimerRepository.dismiss()
                // Without available filters, id 0 is set and the server's message, or an empty
                // string, is shown to the user.
                val response = filtersRepository.setActiveFilter(0)
                appEvent.postText(response.message.orEmpty())
                appEvent.setLanlaNorProvider()
            }
        }
    }

    fun onTimerNo() {
        launchSafely {
            analytics.logEvent("bAutoAssignTimerNo")
            canShowTimerRepository.dismiss()
            cancelTimerJob()
        }
    }

    fun onTimerOk() {
        launchSafely {
            analytics.logEvent("bAutoAssignTimerOk")
            // applyAutoAssignFilter launches its own coroutine, so the countdown is cancelled
            // right after that launch rather than after the filter is set.
            applyAutoAssignFilter()
            cancelTimerJob()
        }
    }

    fun resetFilterShown() {
        launchSafely {
            filterShown = false
        }
    }

    fun onFilterOpen() {
        launchSafely {
            analytics.logEvent("bAutoAssignTimerFilter")

            filterOpenEventData.setValue(Unit)
            filterShown = true
        }
    }

    fun onResume() {
        launchSafely {
            // Returning from anywhere other than the filter screen dismisses the timer and stops
            // the countdown.
            if (!filterShown) {
                canShowTimerRepository.dismiss()
                cancelTimerJob()
            }
        }
    }

    companion object
}
