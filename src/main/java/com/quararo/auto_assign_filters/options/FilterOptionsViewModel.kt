/*
 * Holds the state of the screen that lists the items of one filter option. On creation it puts the
 * option's name into the query, starts copying the interactor's items and loading flows into
 * LiveData, and asks the interactor to load the option's items. Item taps and result requests go
 * to the interactor through launchSafely. The selected titles come back through result, which
 * takes the interactor's answer as it is, null included.
 */
package com.quararo.auto_assign_filters.options

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.autoassign2.AutoAssignFilterViewModel
import app.livedata.PendingLiveData
import com.priravik.driver.domain.model.FilterOption
import app.driver.model.FilterOptionItem
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ui.CoroutineViewModel

class FilterOptionsViewModel(
    private val filterOption: FilterOption,
    private val interactor: AutoAssignFilterViewModel
) : CoroutineViewModel() {

    /**
     * Set to true just before loadOptionItems is awaited and back to false after it, so it only
     * covers the load started from init.
     */
    private val mutableLoading = MutableLiveData(false)
    val loading: LiveData<Boolean> = mutableLoading

    private val mutableQuery = MutableLiveData<String>("")
    val query: LiveData<String> = mutableQuery

    /**
     * Takes its value from interactor.loading, not from the local loading flag, as wired in
     * observeChecked.
     */
    private val mutableChecked = MutableLiveData(false)
    val checked: LiveData<Boolean> = mutableChecked

    private val mutableFilters = MutableLiveData<List<FilterOptionItem>>(emptyList())
    val filters: LiveData<List<FilterOptionItem>> = mutableFilters

    private val mutableResult = PendingLiveData<String?>()
    val result: LiveData<String?> = mutableResult

    private val mutableDismiss = PendingLiveData<Unit>()
    private val dismiss: LiveData<Unit> = mutableDismiss

    /**
     * The two collectors are attached before the load request, so the items LiveData is already
     * wired when loading starts.
     */
    init {
        mutableQuery.value = filterOption.name
        observeChecked()
        observeFilters()
        refreshActive()
    }

    fun selectItem(itemId: String) {
        launchSafely {
            interactor.toggleItem(itemId)
        }
    }

    fun emitResult() {
        launchSafely {
            mutableResult.value = interactor.getSelectedTitles()
        }
    }

    private fun refreshActive() {
        launchSafely {
            mutableLoading.value = true

            interactor.loadOptionItems(filterOption)

            mutableLoading.value = false
        }
    }

    /**
     * Each emission replaces the whole list. Collection is tied to viewModelScope, so it ends when
     * the view model is cleared.
     */
    private fun observeFilters() {
        interactor.items
            .onEach {
                mutableFilters.value = it
            }
            .launchIn(viewModelScope)
    }

    private fun observeChecked() {
        interactor.loading
            .onEach {
                mutableChecked.value = it
            }
            .launchIn(viewModelScope)
    }

    interface Factory {
        fun create(filterOption: FilterOption): FilterOptionsViewModel
    }
}
