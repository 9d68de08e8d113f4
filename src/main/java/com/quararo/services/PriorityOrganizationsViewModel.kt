/*
 * Keeps a reorderable list of organizations and saves its order as priorities. The init collector
 * fills State.Data and the id list from the observed source, or closes the screen when no
 * organizations arrive. Moves shift one entry in both lists. Saving sends the current list to the
 * refresher, logs the first three ids, forwards any returned message as a push event and closes
 * the screen. Screen and toolbar state reach the UI as LiveData built from state flows, and
 * one-shot effects go through PendingLiveData.
 */
package com.quararo.services

import app.contracts.UiEvent
import app.livedata.PendingLiveData
import app.car.model.MemoryOrganizationSource
import app.car.model.OrganizationFullInfo
import app.organization2.ListRefresher
import app.lanlanor.PushEvents
import services.analytics.ServicesMenuAnalytics
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import ui.CoroutineViewModel

class PriorityOrganizationsViewModel(
    private val observeDriverFullInfo: MemoryOrganizationSource,
    val setPriorityOrganizations: ListRefresher,
    val analytics: ServicesMenuAnalytics,
    private val appEvent: PushEvents
) : CoroutineViewModel() {
    // Organization ids in the order currently shown
    private val orderIds = mutableListOf<Long>()

    /**
     * Stays Loading until the first non-empty emission; moves do nothing before Data arrives.
     */
    private val organizationsState = MutableStateFlow<State>(State.Loading)
    val state = organizationsState.asLiveData()

    private val effectChannel = PendingLiveData<Effect>()
    val effects: LiveData<Effect> = effectChannel

    private val toolbarStateMutable = MutableStateFlow<ToolbarState>(ToolbarState())
    val toolbarState = toolbarStateMutable.asLiveData()

    init {
        // Each emission replaces both the list and orderIds, so a later emission discards moves
        // made since.
        observeDriverFullInfo.observeOrganization()
            .onEach {
                val organizations = it?.organizations
                // A null info object, a null list and an empty list all close the screen instead
                // of showing an empty list.
                if (organizations.isNullOrEmpty()) {
                    effectChannel.postValue(Effect.CloseScreen)
                    return@onEach
                }
                organizationsState.update {
                    State.Data(
                        organizations
                    )
                }
                // Clears the progress indicator.
                toolbarStateMutable.update { ToolbarState(false) }
                orderIds.clear()
                orderIds.addAll(organizations.map { it.id })
            }.launchIn(viewModelScope)
    }

    fun onEvent(event: Event) {
        when (event) {
            Event.PrioritySaveClick ->
                savePriorities()
            is Event.OrganizationMoved ->
                moveOrganization(event.from, event.to)
        }
    }

    private fun moveOrganization(from: Int, to: Int) {
        launchSafely {
            // Equal positions skip the copy and the state update.
            if (from == to) return@launchSafely
            val state = organizationsState.value
            if (state is State.Data) {
                val items = state.organizations.toMutableList()
                // removeAt then add shifts the entries in between: [A,B,C] moved from 0 to 2
                // becomes [B,C] and then [B,C,A]. The same step on both lists keeps them aligned.
                orderIds.add(to, orderIds.removeAt(from))
                items.add(to, items.removeAt(from))
                organizationsState.update { State.Data(items) }
            }
        }
    }

    private fun savePriorities() {
        launchSafely {
            // Progress is shown before the refresh call so that it covers the save.
            toolbarStateMutable.update { ToolbarState(true) }
            val state = organizationsState.value
            // While still Loading there is nothing to save, so the screen just closes.
            if (state !is State.Data) {
                effectChannel.postValue(Effect.CloseScreen)
                return@launchSafely
            }
            val response = setPriorityOrganizations.refresh(state.organizations)
            // getOrNull yields null past the end, so with two organizations thirdPriority is
            // logged as null.
            val firstPriority = state.organizations.getOrNull(0)?.id
            val secondPriority = state.organizations.getOrNull(1)?.id
            val thirdPriority = state.organizations.getOrNull(2)?.id
            analytics.logPriorSave(firstPriority, secondPriority, thirdPriority)
            response.message?.let { message ->
                appEvent.postEffect(UiEvent.TextMessage(message))
            }
            // Closes after any message has been handed to appEvent.
            effectChannel.postValue(Effect.CloseScreen)
        }
    }

    sealed interface Effect {
        data object CloseScreen : Effect
    }

    /**
     * visibleProgress is set to true only by savePriorities.
     */
    data class ToolbarState(val visibleProgress: Boolean = false)
    sealed interface State {
        data object Loading : State

        data class Data(val organizations: List<OrganizationFullInfo>) : State
    }

    sealed interface Event {
        data class OrganizationMoved(val from: Int, val to: Int) : Event

        data object PrioritySaveClick : Event
    }
}
