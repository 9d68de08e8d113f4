/*
 * Backs a country picker screen. It combines the current country flow with a filter string into
 * the list in `state`. Default settings are fetched again on every emission and cached in
 * `defaultSettings`. A click stores the chosen country, clears cached settings and system
 * parameters, then posts a one-time `OpenSplash` effect.
 */
package com.quararo.login.country

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import country.CountryItem
import country2.CountryFlowSource as ObserveCurrentCountry
import country2.CountryStore as SetCurrentCountry
import app.settings5.SettingsCacheClearer as ClearDefaultSettings
import app.settings5.DefaultSettings
import app.settings5.GetDefaultSettings
import di.getValue
import javax.inject.Provider
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.livedata.PendingLiveData
import app.model.Country
import app.memory.MemoryClearer as ClearSystemParameters

class CountrySelectionViewModel(
    observeCurrentCountry: ObserveCurrentCountry,
    getDefaultSettingsProvider: Provider<GetDefaultSettings>,
    clearDefaultSettingsProvider: Provider<ClearDefaultSettings>,
    clearSystemParametersProvider: Provider<ClearSystemParameters>,
    setCurrentCountryProvider: Provider<SetCurrentCountry>,
) : ViewModel() {

    private val getDefaultSettings by getDefaultSettingsProvider
    private val clearDefaultSettings by clearDefaultSettingsProvider
    private val clearSystemParameters by clearSystemParametersProvider
    private val setCurrentCountry by setCurrentCountryProvider

    /**
     * The list shown starts empty with an empty filter until the first combined emission finds
     * default settings.
     */
    private val _state = MutableStateFlow(State(filter = "", items = emptyList()))
    val state: StateFlow<State> = _state.asStateFlow()

    private val _effects = PendingLiveData<CountryEffect>()
    val effects: LiveData<CountryEffect> = _effects

    /**
     * Reading this before the combine block has assigned it throws. It is only read inside that
     * block, right after the assignment.
     */
    private var defaultSettings: DefaultSettings by Delegates.notNull()

    /**
     * Kept apart from `state.filter`, so typed text reaches the UI only when settings are
     * available.
     */
    private val filter = MutableStateFlow("")

    init {
        observeCurrentCountry.countryFlow()
            .combine(filter) { country, filterString ->
                val settings = getDefaultSettings.invoke() ?: return@combine
                defaultSettings = settings
                // Example: with no current country and settings that name country X, X is stored
                // and the list is not rebuilt on this pass.
                if (country != null || defaultSettings.selectedCountry == null) {
                    _state.update {
                        it.copy(
                            filter = filterString,
                            items = defaultSettings.countries.mapNotNull { item ->
                                if (item.matchesQuery(filterString)) {
                                    // An item is marked selected only when its code equals the
                                    // current country's code, so a null country selects nothing.
                                    CountryItem(item, item.code == country?.code)
                                } else {
                                    null
                                }
                            },
                        )
                    }
                } else {
                    setCurrentCountry.storeCountry(defaultSettings.selectedCountry)
                }
            }
            .launchIn(viewModelScope)
    }

    fun onEvent(event: CountryEvent) {
        when (event) {
            is CountryEvent.FilterChanged -> filter.value = event.filter
            is CountryEvent.CountryClicked -> viewModelScope.launch(CoroutineExceptionHandler { _, _ ->
                // Failures are ignored.
                viewModelScope.launch(Dispatchers.Main) {
                }
            } + Dispatchers.Main) {
                // Store, then clear both caches, then emit. If any step throws, the handler
                // swallows the error and `OpenSplash` is never posted.
                setCurrentCountry.storeCountry(event.country)
                clearDefaultSettings.clear()
                clearSystemParameters.clear()
                _effects.value = CountryEffect.OpenSplash
            }
        }
    }

    sealed interface CountryEvent {
        data class CountryClicked(val country: Country) : CountryEvent
        data class FilterChanged(val filter: String) : CountryEvent
    }

    sealed interface CountryEffect {
        data object OpenSplash : CountryEffect
    }

    /**
     * `filter` echoes the query that produced `items`.
     */
    data class State(val filter: String, val items: List<CountryItem>)
}
