/*
 * Drives a screen where the user picks which tariffs to filter, keeping data in one state flow
 * exposed as LiveData and one-off outcomes as effects. On creation it logs analytics and loads the
 * tariff list, clearing the loading flag when the list arrives. Selection changes from onEvent
 * rewrite the list directly through the selector, without a coroutine. Saving passes the current
 * list through the unselected filter, stores the result, posts the returned message as an app
 * event and asks the screen to close. Both coroutines send failures to a handler that clears
 * loading and emits ShowError.
 */
package com.quararo.zones_groups.obdaria

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.contracts.UiEvent
import app.di11.getValue
import javax.inject.Provider
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.livedata.PendingLiveData
import app.lanlanor.PushEvents
import app.obdaria.ObdaRia
import app.tariff.filter.FetchFilterTariffsUseCase
import app.tariff.filter.SaveSelectedTypesUseCase
import app.tariff.filter.TariffAnalytics
import app.tariff.filter.TariffSelector
import app.tariff.filter.UnselectedTariffFilter
import ui.CoroutineViewModel

class FilterTariffsViewModel(
    appEventProvider: Provider<PushEvents>,
    getFilterTariffsProvider: Provider<FetchFilterTariffsUseCase>,
    setFilterTariffsProvider: Provider<SaveSelectedTypesUseCase>,
    getNotSelectedFilterTariffsProvider: Provider<UnselectedTariffFilter>,
    changeObdaRiaSelectionProvider: Provider<TariffSelector>,
    private val analytics: TariffAnalytics,
) : CoroutineViewModel() {

    private val getFilterTariffs by getFilterTariffsProvider
    private val setFilterTariffs by setFilterTariffsProvider
    private val getNotSelectedFilterTariffs by getNotSelectedFilterTariffsProvider
    private val changeObdaRiaSelection by changeObdaRiaSelectionProvider
    private val appEvent by appEventProvider

    /**
     * Starts from State.EMPTY, whose isLoading is true, so the screen shows loading until the
     * first fetch finishes or fails.
     */
    private val stateFlow = MutableStateFlow(State.EMPTY)
    val state: LiveData<State> = stateFlow.asLiveData()
    private val effectEvents = PendingLiveData<Effect>()
    val effects: LiveData<Effect> = effectEvents

    init {

        analytics.trackTariffFilter()

        val scope = viewModelScope
        // Failures are handled on the main dispatcher of the same scope
        val errorHandler = CoroutineExceptionHandler { _, throwable ->
            scope.launch(Dispatchers.Main.immediate) {
                stateFlow.update { it.copy(isLoading = false) }
                effectEvents.postValue(Effect.ShowError(throwable))
            }
        }
        scope.launch(errorHandler + Dispatchers.Main.immediate) {
            // Replaces the whole list with the fetched items, so a selection made before the fetch
            // completes is overwritten.
            getFilterTariffs.fetchFilterTariffs().let { items -> stateFlow.update { it.copy(isLoading = false, filterTariffs = items) } }
        }
    }

    fun onEvent(event: Event) {
        // Event is not sealed, so this when statement silently ignores any other Event
        // implementation.
        when (event) {
            is Event.TariffSelectionChanged -> applyTariffSelection(event.item, event.isSelected)
            Event.TariffTypesSaved -> saveTariffTypes()
        }
    }

    private fun saveTariffTypes() {
        analytics.trackTariffSave()

        // Loading is cleared only on failure, because a successful save closes the screen instead.
        stateFlow.update { it.copy(isLoading = true) }
        val scope = viewModelScope
        val errorHandler = CoroutineExceptionHandler { _, throwable ->
            scope.launch(Dispatchers.Main.immediate) {
                effectEvents.postValue(Effect.ShowError(throwable))
                stateFlow.update { it.copy(isLoading = false) }
            }
        }
        scope.launch(errorHandler + Dispatchers.Main.immediate) {
            // Uses the list currently in state, including the toggles applied through
            // applyTariffSelection.
            val items = getNotSelectedFilterTariffs.filterUnselected(stateFlow.value.filterTariffs)
            setFilterTariffs.saveSelectedTypes(items).let {
                appEvent.postEffect(UiEvent.TextMessage(it.message))
                effectEvents.postValue(Effect.CloseScreen)
            }
        }
    }

    private fun applyTariffSelection(item: ObdaRia, isSelected: Boolean) {
        // The success flag carries the new selection value: true when selecting and false when
        // deselecting.
        analytics.trackTariffFilterResult(tariffId = item.id, success = isSelected)
        val updatedTariffs = changeObdaRiaSelection.updateSelected(
            filterTariffs = stateFlow.value.filterTariffs,
            obdaRia = item,
            selected = isSelected,
        )
        // Only the list changes, and isLoading keeps its current value.
        stateFlow.update { it.copy(filterTariffs = updatedTariffs) }
    }

    data class State(
        val isLoading: Boolean,
        val filterTariffs: List<ObdaRia>
    ) {
        companion object {
            val EMPTY = State(
                isLoading = true,
                filterTariffs = emptyList()
            )
        }
    }

    interface Event {
        data object TariffTypesSaved : Event
        data class TariffSelectionChanged(val item: ObdaRia, val isSelected: Boolean) : Event
    }

    interface Effect {
        data object CloseScreen : Effect
        data class ShowError(val throwable: Throwable) : Effect
    }

}
