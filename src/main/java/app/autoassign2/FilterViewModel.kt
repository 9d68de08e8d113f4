/*
 * Holds the editing state of filter options. selectedOptions is the working list and is changed in
 * place. filterOptions publishes copies of it, and applyEnabled publishes whether every option
 * that has a value passes validation. loadOptions or reloadOptions must run first to fill
 * selectedOptions; until then, updateFilterOption finds no option and does nothing. Repository
 * queries receive only options that have a value.
 */
package app.autoassign2

import air.FilterRepository
import app.driver.model.FilterInfo
import com.priravik.driver.domain.model.FilterOption
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class FilterViewModel(private val repository: FilterRepository) {

    private val _applyEnabled = MutableStateFlow(true)
    val applyEnabled: StateFlow<Boolean> = _applyEnabled.asStateFlow()

    private val _filterOptions = MutableStateFlow<List<FilterOption>>(emptyList())
    val filterOptions: StateFlow<List<FilterOption>> = _filterOptions.asStateFlow()

    private var selectedOptions: List<FilterOption> = emptyList()

    /**
     * Recomputed on each access from the current selectedOptions.
     */
    private val fetchedOptions: List<FilterOption>
        get() = selectedOptions.filter { it.hasValue() }

    // True when every option that has a value passes validation (or there are none).
    private val isStateDefault: Boolean
        get() = fetchedOptions.all { it.validateValue() }

    /**
     * True when at least one option with a value is not of type OptionsGroup.
     */
    private val isClearActionVisible: Boolean
        get() = fetchedOptions.count { it.type != FilterOption.Type.OptionsGroup } > 0

    // Emits copies so collectors never see later in-place edits.
    private suspend fun emitFilterOptions(options: List<FilterOption>) {
        _filterOptions.emit(options.map { it.copy() })
    }

    private suspend fun saveFilterOptions(options: List<FilterOption>) {
        selectedOptions = options
        // Group and header options push their enabled flag to their members before the list is
        // emitted, so collectors see the synced flags.
        selectedOptions.filter { it.isGroupOrHeader() }.forEach { it.sync(options) }
        emitFilterOptions(options)
    }

    suspend fun updateFilterOption(code: String, value: String?) {
        // An unknown code, or a value equal to the current one, changes nothing and emits nothing.
        selectedOptions.firstOrNull { it.code == code }?.let { option ->
            if (value != option.value) {
                option.value = value
                if (option.isGroupOrHeader()) {
                    // For a group or header, any change of value flips its enabled flag rather
                    // than deriving the flag from the value. The new flag is then copied to the
                    // group's members.
                    option.isEnabled = !option.isEnabled
                    option.sync(selectedOptions)
                }
                emitFilterOptions(selectedOptions)
                // Apply is re-evaluated only after an actual change, using the updated values.
                _applyEnabled.emit(isStateDefault)
            }
        }
    }

    suspend fun findOptionValues(name: String, value: String) =
        repository.createFilter(fetchedOptions, name, value)

    suspend fun loadDependentOptions(filterId: Int, name: String, value: String) =
        repository.updateFilter(filterId, fetchedOptions, name, value)

    suspend fun loadOptions(filterId: Int): FilterInfo =
        repository.getFilterInfo(filterId).also { saveFilterOptions(it.options.filterIsInstance<FilterOption>()) }

    suspend fun reloadOptions(): FilterInfo =
        repository.getNewFilterInfo().also { saveFilterOptions(it.options.filterIsInstance<FilterOption>()) }

    fun resolveKind(filterName: String): FilterState =
        when {
            // A blank name takes precedence over the option state.
            filterName.isBlank() -> FilterState.EmptyState
            !isClearActionVisible -> FilterState.InactiveState
            else -> FilterState.ActiveState
        }

    // Copies this option's enabled flag to every option of its group.
    private fun FilterOption.sync(options: List<FilterOption>) =
        options.filter { it.groupCode == code }.forEach { it.isEnabled = this.isEnabled }

    sealed class FilterState {
        object EmptyState : FilterState()
        object InactiveState : FilterState()
        object ActiveState : FilterState()
    }
}
