/*
 * Tracks which items of one filter option are checked and publishes them through two state flows.
 * loadOptionItems must run before toggleItem or getSelectedTitles, because it sets the lateinit
 * option and item list that they read. Each toggle then writes the checked ids back into
 * option.value and emits the items again.
 */
package app.autoassign2

import air.FilterRepository
import app.driver.model.FilterOptionItem
import com.priravik.driver.domain.model.FilterOption
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class AutoAssignFilterViewModel(private val autoAssignFiltersRepo: FilterRepository) {

    private val loadingState = MutableStateFlow(false)
    val loading = loadingState.asStateFlow()

    private val itemsState = MutableStateFlow<List<FilterOptionItem>>(emptyList())
    val items = itemsState.asStateFlow()

    private lateinit var option: FilterOption
    private lateinit var optionItems: List<FilterOptionItem>

    // Emits copies so collectors get new instances of the mutable items.
    private suspend fun saveSelection() {
        itemsState.emit(optionItems.map { it.copy() })
        loadingState.emit(option.hasValue())
    }

    suspend fun loadOptionItems(filterOption: FilterOption) {
        option = filterOption
        // A value of "a;b" checks the items with ids a and b; a null value checks none.
        val selectedCodes = filterOption.value?.split(";") ?: emptyList()
        optionItems = autoAssignFiltersRepo.loadFilterOptions(filterOption.code).onEach {
            it.isChecked = selectedCodes.contains(it.id)
        }
        saveSelection()
    }

    /**
     * Returns null rather than an empty string when nothing is checked, so option.value is
     * cleared.
     */
    fun getSelectedTitles() = optionItems.filter { it.isChecked }
        .takeIf { it.isNotEmpty() }
        ?.joinToString(";") { it.id }

    suspend fun toggleItem(which: String) {
        // An unknown id changes no item, yet the value is still rewritten and emitted again.
        optionItems.find { it.id == which }?.apply {
            isChecked = !isChecked
        }
        option.value = getSelectedTitles()
        saveSelection()
    }
}
