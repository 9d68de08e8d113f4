/*
 * Builds an AutoAssignFiltersViewModel from a filter repository and a push-event source, both held
 * as Providers. create only stores the providers; each get() resolves both at that moment and
 * passes the results to newInstance, which calls the constructor. Nothing is cached here, so every
 * get() yields a new view model.
 */
package app.main

import air.FilterRepository
import app.lanlanor.PushEvents
import javax.inject.Provider

class AutoAssignFiltersProvider(private val autoAssignFiltersRepository: Provider<FilterRepository>, private val appEvent: Provider<PushEvents>) : dagger.internal.Factory<AutoAssignFiltersViewModel> {

    override fun get(): AutoAssignFiltersViewModel =
            newInstance(autoAssignFiltersRepository.get(), appEvent.get())

    companion object Factory {
        @JvmStatic
        fun create(autoAssignFiltersRepository: Provider<FilterRepository>, appEvent: Provider<PushEvents>): AutoAssignFiltersProvider {
            return AutoAssignFiltersProvider(autoAssignFiltersRepository, appEvent)
        }

        fun newInstance(autoAssignFiltersRepository: FilterRepository, appEvent: PushEvents): AutoAssignFiltersViewModel {
            return AutoAssignFiltersViewModel(autoAssignFiltersRepository, appEvent)
        }
    }
}
