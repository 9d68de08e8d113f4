/*
 * Backs a screen for editing an auto-assign filter. It mirrors the interactor's option and
 * auto-assign flows into LiveData. It loads a name and colors through one of two strategies,
 * chosen by filter index. A submit then becomes an apply, clear or close event. Colors arrive only
 * through toggleEnabled, so selectColor and selectFilter act on a list that starts empty until
 * then.
 */
package com.quararo.auto_assign_filters.edit

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.autoassign2.FilterViewModel
import app.autofilter.AutoFilterAnalytics
import app.autofilter.ColorMarker
import app.livedata.PendingLiveData
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ui.CoroutineViewModel

class AutoAssignFilterEditViewModel @AssistedInject constructor(
    @param:Assisted("filterIndex") private val filterIndex: Int,
    @param:Assisted("formState") private val enabled: Boolean,
    private val interactor: FilterViewModel,
    private val analytics: AutoFilterAnalytics,
) : CoroutineViewModel() {

    /**
     * Set on the first toggleEnabled and never cleared in this class, so the options fetch runs at
     * most once per instance.
     */
    private var running: Boolean = false

    /**
     * Each private mutable holder below is exposed only as a read-only LiveData view.
     */
    private val errorsState = PendingLiveData<Exception>()
    val errors: LiveData<Exception> get() = errorsState
    private val loadingState = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> get() = loadingState
    private val enabledState = MutableLiveData<Boolean>()
    val enabled_ix: LiveData<Boolean> get() = enabledState
    private val selectedCodeState = PendingLiveData<String>()
    val selectedCodes: LiveData<String> get() = selectedCodeState
    private val colorsState = MutableLiveData<List<ColorMarker>>(emptyList())
    val colors: LiveData<List<ColorMarker>> get() = colorsState
    private val filterOptionsState =
        MutableLiveData<List<com.quararo.auto_assign_filters.edit.FilterOptionItem>>()
    val filterOptions: LiveData<List<com.quararo.auto_assign_filters.edit.FilterOptionItem>> get() = filterOptionsState
    private val autoAssignState = MutableLiveData<Boolean>()
    val autoAssign: LiveData<Boolean> get() = autoAssignState
    private val savingState = MutableLiveData<Boolean>()
    val saving: LiveData<Boolean> get() = savingState
    private val applyEventState = PendingLiveData<Unit>()
    val applyEvents: LiveData<Unit> get() = applyEventState
    private val clearEventState = PendingLiveData<Unit>()
    val clearEvents: LiveData<Unit> get() = clearEventState
    private val closeEventState = PendingLiveData<Unit>()
    val closeEvents: LiveData<Unit> get() = closeEventState

    // Picks the strategy by whether a filter index was passed.
    private val strategy = lazy {
        // A value of -1 means no index was passed. lazy fixes the choice on first use, and it
        // stays valid because filterIndex is immutable.
        if (filterIndex != -1) FilterIndexStrategy() else DefaultStrategy()
    }

    /**
     * Runs on construction, so the screen-open event is logged once per instance and both flows
     * are collected in viewModelScope until the model is cleared.
     */
    init {
        analytics.onScreenOpened()
        observeAutoAssign()
        observeFilterOptions()
    }

    @AssistedFactory
    interface Factory {
        fun create(
            @Assisted("filterIndex") index: Int,
            @Assisted("formState") enabledFlag: Boolean,
        ): AutoAssignFilterEditViewModel
    }

    private fun observeFilterOptions() {
        interactor.filterOptions.onEach { entityList ->
            val transformed = entityList.map { option ->
                val modified = if (enabled) option.copy(isEnabled = false) else option
                com.quararo.auto_assign_filters.edit.FilterOptionItem.Mapper.map(modified)
            }
            filterOptionsState.setValue(transformed)
        }.launchIn(viewModelScope)
    }

    private fun observeAutoAssign() {
        interactor.applyEnabled.onEach { setAutoAssign(it) }.launchIn(viewModelScope)
    }

    /**
     * Shows loading, waits for the strategy to submit the name and color code, then emits a close
     * event. If the submission throws, the close event is not reached.
     */
    private suspend fun applyFilter(filterName: String, color: ColorMarker) {
        setLoading(true)
        resolveStrategy().submitFilter(filterName, color.code)
        emitCloseEvent()
    }

    private fun updateOptions(name: String?, colors: List<String>, selectedColorCode: String?) {
        // Falls back to the first color when selectedColorCode is null or absent. Example: colors
        // [r, g, b] with g selected gives index 1, so only g is marked; with null, r is marked. An
        // empty list produces no selection.
        val index = colors.indexOfFirst { it == selectedColorCode }.takeIf { it != -1 } ?: 0
        val mapped = colors.mapIndexed { i, code -> ColorMarker(code, i == index) }
        colorsState.postValue(mapped)
        selectedCodeState.setValue(name)
        enabledState.setValue(enabled)
    }

    private fun setAutoAssign(flag: Boolean) {
        autoAssignState.setValue(flag)
    }

    private fun resolveStrategy(): FilterStrategy {
        return strategy.value
    }

    private fun emitCloseEvent() {
        closeEventState.setValue(Unit)
    }

    private fun emitApplyEvent() {
        applyEventState.setValue(Unit)
    }

    private fun emitClearEvent() {
        clearEventState.setValue(Unit)
    }

    private fun setLoading(flag: Boolean) {
        loadingState.setValue(flag)
    }

    fun trackScreen() {
        analytics.onBackClicked()
    }

    fun selectColor(color: ColorMarker) {
        launchSafely {
            val list = colorsState.value ?: return@launchSafely
            // Keeps a single selection. A selected entry with another code is cleared, and each
            // entry matching the tapped code is replaced by the tapped marker set as selected.
            // Example: [A selected, B] after tapping B becomes [A, B selected].
            val updated = list.map { item ->
                when {
                    item.selected && item.code != color.code -> item.copy(selected = false)
                    item.code == color.code -> color.copy(selected = true)
                    else -> item
                }
            }
            colorsState.setValue(updated)
        }
    }

    fun toggleEnabled() {
        launchSafely {
            savingState.setValue(!enabled)
            // The running guard stops repeated toggles from refetching. Loading is cleared only
            // after fetchFilter returns.
            if (!running) {
                running = true
                setLoading(true)
                resolveStrategy().fetchFilter()
                setLoading(false)
            }
        }
    }

    fun trackOptionSelected(code: String) {
        analytics.onFieldNameEntered(code)
    }

    fun updateOption(optionCode: String, value: String?) {
        launchSafely {
            interactor.updateFilterOption(optionCode, value)
        }
    }

    fun selectFilter(filterName: String) {
        launchSafely {
            // Logged before the checks, so the event fires even when no color is selected and
            // nothing else happens.
            analytics.onCreateClicked()
            val list = colorsState.value ?: return@launchSafely
            val selected = list.find { it.selected } ?: return@launchSafely
            // The interactor's state decides the outcome. EmptyState emits an apply event,
            // InactiveState emits a clear event, and any other state submits with the selected
            // color.
            when (interactor.resolveKind(filterName)) {
                is FilterViewModel.FilterState.EmptyState -> emitApplyEvent()
                is FilterViewModel.FilterState.InactiveState -> emitClearEvent()
                else -> applyFilter(filterName, selected)
            }
        }
    }

    /**
     * Besides the base handling, publishes the exception to errors and turns loading off so the
     * screen does not stay busy.
     */
    override fun postError(e: Exception) {
        super.postError(e)
        errorsState.setValue(e)
        loadingState.setValue(false)
    }

    /**
     * The two implementations differ only in whether the interactor calls receive filterIndex.
     * DefaultStrategy also passes no preselected color.
     */
    private interface FilterStrategy {
        suspend fun fetchFilter()

        suspend fun submitFilter(name: String, color: String)
    }

    private inner class DefaultStrategy : FilterStrategy {
        override suspend fun fetchFilter() {
            val info = interactor.reloadOptions()
            // filterIsInstance drops any non-String entries from recommendedColors before they
            // become markers.
            updateOptions(info.name, info.recommendedColors.filterIsInstance<String>(), null)
        }

        override suspend fun submitFilter(name: String, color: String) {
            interactor.findOptionValues(name, color)
        }
    }

    private inner class FilterIndexStrategy : FilterStrategy {
        override suspend fun fetchFilter() {
            val info = interactor.loadOptions(filterIndex)
            updateOptions(info.name, info.recommendedColors.filterIsInstance<String>(), info.selectedColor)
        }

        override suspend fun submitFilter(name: String, color: String) {
            interactor.loadDependentOptions(filterIndex, name, color)
        }
    }
}
