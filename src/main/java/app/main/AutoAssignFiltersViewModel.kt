/*
 * On load, decides whether the auto-assign filter dialog can use a default filter. With more than
 * one filter it signals dismissal. Otherwise it activates index 0, publishes the filter name and
 * posts a refresh through PushEvents. viewModelLazy ties the view model to a DialogHostActivity's
 * store through an injected Provider.
 */
package app.main

import air.FilterRepository
import androidx.activity.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import app.livedata.PendingLiveData
import app.lanlanor.PushEvents
import d.DialogHostActivity
import ui.CoroutineViewModel

class AutoAssignFiltersViewModel(
    private val autoAssignFiltersRepository: FilterRepository,
    private val appEvent: PushEvents
) : CoroutineViewModel() {

    private val dismissEventData = PendingLiveData<Unit>()
    val dismissEvent: LiveData<Unit> = dismissEventData

    private val filterNameData = PendingLiveData<String>()
    val filterName: LiveData<String> = filterNameData

    fun loadDefaultFilterName() {
        launchSafely {
            val filters = autoAssignFiltersRepository.loadFilters("")
            // Returning here leaves the active filter unchanged, and dismissEvent is the only
            // signal the observer gets.
            if (filters.size > 1) {
                dismissEventData.postValue(Unit)
                return@launchSafely
            }

            // With an empty list this still runs, and the name below falls back to empty.
            autoAssignFiltersRepository.setActiveFilter(0)
            filterNameData.postValue(filters.firstOrNull()?.name ?: "")
            appEvent.postRefresh()
        }
    }

    companion object {

        @JvmStatic
        fun viewModelLazy(
            activity: DialogHostActivity,
            viewModelProvider: javax.inject.Provider<AutoAssignFiltersViewModel>
        ): Lazy<AutoAssignFiltersViewModel> = activity.viewModels {
            // The factory ignores modelClass and extras, so the unchecked cast holds only because
            // viewModels asks for AutoAssignFiltersViewModel. The provider is called only when the
            // activity's store has no instance yet.
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                    return viewModelProvider.get() as T
                }
            }
        }
    }
}
