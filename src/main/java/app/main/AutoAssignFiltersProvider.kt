package app.main

import air.FilterRepository
import app.lanlanor.PushEvents

class AutoAssignFiltersProvider(private val autoAssignFiltersRepository: Ti.a_2<FilterRepository>, private val appEvent: Ti.a_2<PushEvents>) : gh.d_2<AutoAssignFiltersViewModel> {

    /**
     * Each call builds a new view model from the current get() results of both dependencies.
     */
    override fun get(): AutoAssignFiltersViewModel =
            newInstance(autoAssignFiltersRepository.get(), appEvent.get())

    companion object Factory {
        @JvmStatic
        fun create(autoAssignFiltersRepository: Ti.a_2<FilterRepository>, appEvent: Ti.a_2<PushEvents>): AutoAssignFiltersProvider {
            return AutoAssignFiltersProvider(autoAssignFiltersRepository, appEvent)
        }

        // Takes resolved dependencies, so callers can build the view model without wrappers.
        fun newInstance(autoAssignFiltersRepository: FilterRepository, appEvent: PushEvents): AutoAssignFiltersViewModel {
            return AutoAssignFiltersViewModel(autoAssignFiltersRepository, appEvent)
        }
    }
}
