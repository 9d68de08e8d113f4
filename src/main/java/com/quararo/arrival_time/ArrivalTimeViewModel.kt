/*
 * Drives a screen where the user picks an arrival time in minutes for the current order and saves
 * it. On creation, the state starts at the default from the time-window repository, and the screen
 * is told to close whenever the current order flow emits null. Clicks step the minute count or
 * close the screen. Saving sends the minutes with the order id, publishes an order update, shows
 * the returned text and then closes. The UI observes state and effects through LiveData.
 */
package com.quararo.arrival_time

import air.OrderInfoStore
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.contracts.UiEvent
import app.livedata.PendingLiveData
import app.lanlanor.PushEvents
import app.toolbar.OrganizationLabelFlow
import com.priravik.remote.dto.UpdateExResponse
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import usecase.SetArrivalTime
import timewindow.TimeWindowRepository
import ui.CoroutineViewModel

class ArrivalTimeViewModel(
    private val currentOrderRepository: OrderInfoStore,
    private val appEvent: PushEvents,
    private val setArrivalTime: SetArrivalTime,
    getDefaultArrivalTime: TimeWindowRepository,
    driverStatusFormatter: OrganizationLabelFlow
) : CoroutineViewModel() {

    interface ArrivalTimeEvent {
        data object SaveClick : ArrivalTimeEvent
        data object CancelClick : ArrivalTimeEvent
        data object DecreaseClick : ArrivalTimeEvent
        data object IncreaseClick : ArrivalTimeEvent
    }

    interface ArrivalTimeEffect {
        data object CloseScreen: ArrivalTimeEffect
        data class ShowActivitySnack(val message: String): ArrivalTimeEffect
    }

    val statusText = driverStatusFormatter.createLabelFlow().asLiveData()

    data class State(
        val minutes: Int,
        val isEnabledDecrease: Boolean,
        val isEnabledIncrease: Boolean
    )

    private val mutableState = MutableLiveData<State?>()
    val state: LiveData<State?> = mutableState

    private val effectChannel = PendingLiveData<ArrivalTimeEffect>()
    val effects: LiveData<ArrivalTimeEffect> = effectChannel

    init {
        // Decrease starts disabled when the default is 1 or lower: a default of 1 gives false, 5
        // gives true. Increase is enabled here and no branch below changes it.
        val initialMinutes = getDefaultArrivalTime.getTimeWindow().default
        mutableState.value =
            State(
                minutes = initialMinutes,
                isEnabledDecrease = initialMinutes > 1,
                isEnabledIncrease = true
            )

        // Closing on null covers the order being cleared while the screen is open; the collection
        // runs as long as viewModelScope.
        currentOrderRepository.orderInfoFlow.onEach {
            if (it == null) {
                effectChannel.value = ArrivalTimeEffect.CloseScreen
            }
        }.launchIn(viewModelScope)
    }

    // Saves the given arrival time for the current order and reports the result through the app events.
    fun saveArrivalTime(minutes: Int) {
        launchSafely {
            // With no current order, nothing is sent and the screen stays open.
            val orderId = currentOrderRepository.orderInfoFlow.value?.orderId ?: return@launchSafely
            val text = setArrivalTime(
                orderId = orderId,
                timeForArrival = minutes
            ).result
            appEvent.publishOrderUpdate()
            // A null result text is posted as an empty message.
            appEvent.postEffect(UiEvent.TextMessage(text.orEmpty()))
            effectChannel.value = ArrivalTimeEffect.CloseScreen
        }
    }

    fun onEvent(event: ArrivalTimeEvent) {
        launchSafely {
            when(event) {
                is ArrivalTimeEvent.IncreaseClick -> {
                    // If the state is null the click is ignored; going from 1 to 2 re-enables
                    // decrease.
                    val minutes = mutableState.value?.minutes?.plus(1) ?: return@launchSafely
                    mutableState.value = mutableState.value?.copy(minutes = minutes, isEnabledDecrease = minutes > 1)
                }
                is ArrivalTimeEvent.DecreaseClick -> {
                    // Going from 2 to 1 sets isEnabledDecrease to false.
                    val minutes = mutableState.value?.minutes?.minus(1) ?: return@launchSafely
                    mutableState.value = mutableState.value?.copy(minutes = minutes, isEnabledDecrease = minutes > 1)
                }
                is ArrivalTimeEvent.CancelClick -> effectChannel.value =
                    ArrivalTimeEffect.CloseScreen
                is ArrivalTimeEvent.SaveClick -> {
                    val orderId = currentOrderRepository.orderInfoFlow.value?.orderId ?: return@launchSafely
                    val minutes = mutableState.value?.minutes ?: return@launchSafely
                    val text = setArrivalTime(
                        orderId = orderId,
                        timeForArrival = minutes
                    ).result
                    appEvent.publishOrderUpdate()
                    // Unlike saveArrivalTime, the result text goes to this screen's own effect
                    // stream, set just before CloseScreen.
                    effectChannel.value = ArrivalTimeEffect.ShowActivitySnack(text.orEmpty())
                    effectChannel.value = ArrivalTimeEffect.CloseScreen
                }
            }
        }
    }
}
