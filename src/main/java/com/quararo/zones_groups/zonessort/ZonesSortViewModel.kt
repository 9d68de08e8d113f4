/*
 * Loads the items of one group type, lets the screen reorder them, and saves the new key order.
 * The init block loads the items once. onEvent then changes sortedItems, while initialItems stays
 * as the baseline for reset and for change detection. Screen state flows from a StateFlow exposed
 * as LiveData, and one-off actions such as dialogs, errors and closing go out through effects.
 * Events that read the item lists need the load to have finished with a non-empty list first.
 */
package com.quararo.zones_groups.zonessort

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.cache.baseid.BaseId
import app.cache.baseid.SuspendAction
import di.getValue
import app.groupitems.GroupItemsLoader
import app.groupitems.GroupType
import app.groupitems.OrderGroup
import app.groupitems.OrderGroup.Item
import app.group.ZoneItemKeysStorer
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.livedata.PendingLiveData
import position.PositionCommands
import ui.CoroutineViewModel
import util.swap
import javax.inject.Provider
import dagger.Lazy

class ZonesSortViewModel(
    private val groupType: GroupType,
    sortZonesAnalyticsLazy: Lazy<PositionCommands>,
    getOrderGroupProvider: Provider<GroupItemsLoader>,
    setGroupItemKeysProvider: Provider<ZoneItemKeysStorer>,
    getBaseIdProvider: Provider<SuspendAction>
) : CoroutineViewModel() {

    private val sortZonesAnalytics: PositionCommands by lazy { sortZonesAnalyticsLazy.get() }
    private val getOrderGroup: GroupItemsLoader by getOrderGroupProvider
    private val setGroupItemKeys: ZoneItemKeysStorer by setGroupItemKeysProvider
    private val getBaseId: SuspendAction by getBaseIdProvider

    private val stateFlow = MutableStateFlow(State.initialState)
    private val stateLiveData = stateFlow.asLiveData()

    private val effectsChannel = PendingLiveData<Effect>()
    val effects: LiveData<Effect> = effectsChannel

    /**
     * Delegates.notNull throws if read before assignment, so any event that touches these before
     * the load completes fails. An empty group never assigns sortedItems.
     */
    private var initialItems: List<Item> by Delegates.notNull()
    private var sortedItems: MutableList<Item> by Delegates.notNull()

    init {
        // Dispatched, not immediate: an empty group is known without suspending, and its close
        // effect must come after the screen has started observing, or it is never delivered.
        val currentDispatcher = Dispatchers.Main

        // Any failure during loading clears the spinner. Only Exception subclasses become a
        // ShowError effect, so an Error just stops loading.
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            viewModelScope.launch(currentDispatcher) {
                stateFlow.update { it.copy(isLoading = false) }
                if (throwable is Exception) {
                    effectsChannel.emitNow(Effect.ShowError(throwable))
                }
            }
        }

        viewModelScope.launch(exceptionHandler + currentDispatcher) {
            initialItems = getOrderGroup.loadGroupItems(groupType)

            if (initialItems.isEmpty()) {
                effectsChannel.emit(Effect.CloseScreen(listChanged = false, listIsEmpty = true))

            } else {
                // A separate mutable copy lets moves change the order without touching the
                // baseline.
                sortedItems = initialItems.toMutableList()

                // State.items holds this same list object, so later in-place moves show up through
                // it without replacing the list.
                stateFlow.update { it.copy(isLoading = false, items = sortedItems) }
            }
        }
    }

    fun onEvent(event: Event) {
        when (event) {
            is Event.OrderResetClicked -> {
                effectsChannel.emit(Effect.ShowOrderResetDialog)
            }
            is Event.OrderResetConfirmClicked -> {
                // A fresh copy is needed here; reusing initialItems would let later moves
                // overwrite the baseline.
                sortedItems = initialItems.toMutableList()
                stateFlow.update { it.copy(orderChanged = false, items = sortedItems) }
            }
            is Event.OrderSaveClicked -> {
                val currentDispatcher = Dispatchers.Main.immediate

                val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
                    viewModelScope.launch(currentDispatcher) {
                        if (throwable is Exception) {
                            effectsChannel.emitNow(Effect.ShowError(throwable))
                        }
                    }
                }

                viewModelScope.launch(exceptionHandler + currentDispatcher) {
                    // This is element-wise List equality, not a check of orderChanged. Moving an
                    // item from 0 to 2 and back to 0 gives an equal list, so the screen closes
                    // without storing anything.
                    if (initialItems == sortedItems) {
                        effectsChannel.emit(
                            Effect.CloseScreen(listChanged = false, listIsEmpty = false)
                        )
                    } else {
                        // When no base id is available, the keys are stored under BaseId(0).
                        setGroupItemKeys.storeItemKeys(
                            baseId = getBaseId.execute() ?: BaseId(0),
                            groupType = groupType,
                            itemKeys = sortedItems.map { it.key }
                        )
                        // The change flag is cleared only after storing returns. A failed store
                        // goes to the handler and leaves the flag set.
                        stateFlow.update { it.copy(orderChanged = false) }

                        effectsChannel.emit(Effect.CloseScreen(listChanged = true, listIsEmpty = false))
                    }
                }
            }
            is Event.ItemMoved -> {
                // The analytics call receives only the target index, not the source.
                sortZonesAnalytics.movePosition(groupType, event.toIndex)
                // The move is applied to the shared mutable list in place. Afterwards only the
                // flag is updated, so the state's items list stays the same object.
                sortedItems.swap(event.fromIndex, event.toIndex)
                stateFlow.update { it.copy(orderChanged = true) }
            }
        }
    }

    val state: LiveData<State>
        get() = stateLiveData

    data class State(
        val isLoading: Boolean,
        val orderChanged: Boolean,
        val items: List<Item>
    ) {

        companion object {

            /**
             * The screen starts in loading mode with no items. It stays there until the load
             * either succeeds, fails, or finds the group empty.
             */
            val initialState = State(
                isLoading = true,
                orderChanged = false,
                items = emptyList()
            )
        }
    }

    sealed interface Effect {

        data object ShowOrderResetDialog : Effect

        data class CloseScreen(
            val listChanged: Boolean,
            val listIsEmpty: Boolean
        ) : Effect

        data class ShowError(val throwable: Throwable) : Effect
    }

    sealed interface Event {

        data object OrderSaveClicked : Event

        data object OrderResetClicked : Event

        data object OrderResetConfirmClicked : Event

        data class ItemMoved(
            val fromIndex: Int,
            val toIndex: Int
        ) : Event
    }

    interface Factory {

        fun create(groupType: GroupType): ZonesSortViewModel
    }
}
