/*
 * Drives the next-order screen by mirroring the cached next order into State and sending one-off
 * navigation events. The init block watches the cache for the ViewModel's lifetime. A null value
 * stops the sound and closes the screen. An order shows the content and enables Cancel at once,
 * and enables Accept only after a possible delay. acceptOrder disables both buttons, sends the
 * request and then clears the cache, which drives that same null branch. postError re-enables both
 * buttons so the driver can try again.
 */
package com.priravik.next_order

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.AppState
import app.driver.location.SoundManager
import app.handlers.MessageChannels
import app.livedata.PendingLiveData
import app.media.StrategyCatalog
import app.lanlanor.PushEvents
import app.push.IntercityOrderInteractor
import app.util3.PlaybackStore
import com.priravik.remote.dto.order.OrderFullInfo
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import nextorder.NextOrderCache
import nextorder.NextOrderTimer
import nextorder.OrderChainAnalytics
import java.util.concurrent.TimeUnit
import ui.CoroutineViewModel

class NextOrderViewModel(
        private val autoAccept: Boolean,
        private val memoryRepository: NextOrderCache,
        private val timer: NextOrderTimer,
        private val ordersInteractor: IntercityOrderInteractor,
        private val toastController: MessageChannels,
        private val appEvent: PushEvents,
        private val analytics: OrderChainAnalytics,
        private val soundsController: SoundManager
) : CoroutineViewModel() {
    /**
     * Starts with the content hidden and both buttons disabled until the cache emits an order.
     */
    private val mutableState = MutableStateFlow(State())
    val state = mutableState.asStateFlow().asLiveData()

    /**
     * Exposed straight from the timer and never copied into State.
     */
    val timerState = timer.observeState().asLiveData()

    private val navigationEvents = PendingLiveData<ScreenEvent>()
    val events: LiveData<ScreenEvent> = navigationEvents

    init {
        // onEach handles values one at a time, so an order emitted during the delay below waits
        // until the previous one has finished.
        memoryRepository.observe().onEach { nextOrder ->
            if (nextOrder == null) {
                soundsController.stopSound(StrategyCatalog.FallbackStrategy)
                navigationEvents.value = ScreenEvent.CloseScreen
            } else {
                analytics.logWDriverAssignedChain(nextOrder.orderId, autoAccept)
                mutableState.update { state -> state.copy(visibleContent = true, order = nextOrder, enabledCancelButton = true) }
                // Keep the accept button disabled for a moment before enabling it
                if (AppState.autoCancelInfo == null || timer.remainingMillis() >= TimeUnit.SECONDS.toMillis(4)) {
                    // For example, if autoCancelInfo is set and 3000 ms remain, the delay is
                    // skipped and Accept is enabled at once; with 5000 ms remaining it waits 2 s.
                    delay(TimeUnit.SECONDS.toMillis(2))
                }
                mutableState.update { state -> state.copy(enabledAcceptButton = true) }
            }
        }.launchIn(viewModelScope)
        // The sound starts at construction, before any order has arrived.
        soundsController.playSoundIfAllowed(StrategyCatalog.FallbackStrategy, true)
    }

    fun acceptOrder() {
        launchSafely {
            soundsController.stopSound(StrategyCatalog.FallbackStrategy)
            // With no cached order the sound is still stopped, but nothing else happens.
            val orderId = memoryRepository.get()?.orderId ?: return@launchSafely

            analytics.logOrderRequestChainOk(orderId, autoAccept)

            timer.cancel()
            // Both buttons are disabled before the request, so a second tap cannot send it twice.
            mutableState.update { state -> state.copy(enabledCancelButton = false, enabledAcceptButton = false) }
            val response = ordersInteractor.acceptNextOrder(orderId)
            analytics.logDriverAssignedChain(orderId)
            // A null response message is posted as an empty string.
            toastController.postMessage(response.message.orEmpty())
            appEvent.postHostName()
            // Clearing the cache triggers the init observer's null branch, which closes the
            // screen.
            memoryRepository.save(null)
        }
    }

    /**
     * Neither calls the interactor nor clears the cache; it only cancels the timer and moves to
     * the cancel screen.
     */
    fun declineOrder() {
        launchSafely {
            soundsController.stopSound(StrategyCatalog.FallbackStrategy)
            val orderId = memoryRepository.get()?.orderId ?: return@launchSafely
            analytics.logOrderRequestChainCancel(orderId, autoAccept)
            timer.cancel()
            navigationEvents.value = ScreenEvent.OpenCancelScreen
        }
    }

    fun stopTimer() { launchSafely { timer.stop() } }

    /**
     * Stops the timer and re-enables both buttons after a failure.
     */
    override fun postError(it: Exception) {
        super.postError(it)
        timer.stop()
        mutableState.update { state -> state.copy(enabledCancelButton = true, enabledAcceptButton = true) }
    }

    interface ViewModelFactory {
        /**
         * autoAccept is fixed for each instance and is sent with every chain analytics event.
         */
        fun create(autoAccept: Boolean): NextOrderViewModel
    }

    data class State(
            val visibleContent: Boolean = false,
            val order: OrderFullInfo? = null,
            val timerState: PlaybackStore.PlaybackState = PlaybackStore.PlaybackState.Idle,
            val enabledCancelButton: Boolean = false,
            val enabledAcceptButton: Boolean = false
    )

    sealed interface ScreenEvent {
        data object CloseScreen : ScreenEvent
        data object OpenCancelScreen : ScreenEvent
    }
}
