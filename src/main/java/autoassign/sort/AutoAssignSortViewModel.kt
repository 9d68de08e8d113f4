/*
 * Keeps the sort screen's filter list and the user's chosen order, loading filters through the use
 * case and saving them back in that order. The private selectedIds list is the only record of
 * order: moveFilter edits it, and orderBySelection rebuilds the list from it on load, refresh and
 * save. The events stream fires when a load finds no filters and after each save.
 */
package autoassign.sort

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.autoassign2.AutoAssignFilterUseCase
import app.livedata.PendingLiveData
import com.priravik.remote.dto.AutoAssignFilter
import ui.CoroutineViewModel

class AutoAssignSortViewModel(private val interactor: AutoAssignFilterUseCase, private val analytics: AutoAssignSortAnalytics) : CoroutineViewModel() {

    private val _loading = MutableLiveData(false)
    val loading: LiveData<Boolean> get() = _loading

    private val _filters = MutableLiveData<List<AutoAssignFilter>>(emptyList())
    val filters: LiveData<List<AutoAssignFilter>> get() = _filters

    private val _events = PendingLiveData<Unit>()
    val events: LiveData<Unit> get() = _events

    private val _selectedPosition = MutableLiveData<Int?>(null)
    val selectedPosition: LiveData<Int?> get() = _selectedPosition

    /**
     * Deleting is offered only while more than one filter remains.
     */
    val canDelete: LiveData<Boolean> = filters.map { it.size > 1 }

    /**
     * Filter ids in display order; seeded once from the first non-empty load and reordered by
     * moveFilter.
     */
    private val selectedIds = arrayListOf<Int>()

    private val _saveEnabled = MutableLiveData(false)
    val saveEnabled: LiveData<Boolean> get() = _saveEnabled

    init {
        loadFilters()
    }

    fun loadFilters(refresh: Boolean = false) {
        launchSafely {
            _loading.value = true
            val filters = interactor.getAutoAssignFilters(useRemote = refresh)
                .takeIf { it.isNotEmpty() }
            filters?.let {
                _filters.value = it.orderBySelection()
                if (selectedIds.isEmpty()) selectedIds.addAll(it.map { it.id })
            } ?: run {
                _events.value = Unit
            }
            _loading.value = false
        }
    }

    /**
     * Only the id order changes here; the visible list follows once refreshFilters or saveFilters
     * reorders it. Example: ids [4, 7, 9], moving 0 to 2 gives [7, 9, 4].
     */
    fun moveFilter(from: Int, to: Int) {
        launchSafely {
            if (from != to) {
                val id = selectedIds.removeAt(from)
                selectedIds.add(to, id)
            }
        }
    }

    fun requestDelete(position: Int) {
        analytics.trackDeleteOpened()
        _selectedPosition.value = position
    }

    fun closeDeleteRequest() {
        analytics.trackDeleteClosed()
        _selectedPosition.value = null
    }

    fun deleteFilter(position: Int) {
        launchSafely {
            analytics.trackDeleteAccepted()
            _loading.value = true
            interactor.loadItem(position)
            loadFilters(true)
            _saveEnabled.value = true
            _loading.value = false
        }
    }

    fun saveFilters() {
        launchSafely {
            analytics.trackSaveOpened()
            _loading.value = true
            filters.value.orEmpty().orderBySelection()
                .let { interactor.saveAutoAssignFilters(it) }
            _events.value = Unit
            _loading.value = false
        }
    }

    fun refreshFilters() {
        _filters.value = filters.value.orEmpty().orderBySelection()
    }

    private fun List<AutoAssignFilter>.orderBySelection(): List<AutoAssignFilter> {
        // forget ids of filters that are gone from the list
        if (size != selectedIds.size) {
            // Ids missing from this list are collected and dropped; a filter whose id is not in
            // selectedIds is left out of the ordered result.
            val removedItems = selectedIds.toMutableList()
            map { it.id }.forEach { removedItems.remove(it) }
            selectedIds.removeAll(removedItems)
        }
        // With no recorded ids the list is returned as it came.
        val res = if (selectedIds.isNotEmpty()) {
            val orderedList = mutableListOf<AutoAssignFilter>()
            selectedIds.forEachIndexed { index, itemId ->
                val item = find { it.id == itemId }
                item?.let {
                    orderedList.add(it)
                }
            }
            orderedList
        } else {
            this
        }
        return res
    }

    override fun postError(exception: Exception) {
        super.postError(exception)
        _loading.value = false
    }
}
