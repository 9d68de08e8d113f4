/*
 * Dagger factory for the sort view model: each get pulls a use case and an analytics object from
 * their providers and hands them to createViewModel, which constructs a new
 * AutoAssignSortViewModel whose init starts loading filters at once. The static create only wraps
 * the two providers.
 */
package autoassign.sort

import app.autoassign2.AutoAssignFilterUseCase
import dagger.internal.Factory
import javax.inject.Provider

class AutoAssignSortViewModelFactory(private val interactorProvider: Provider<AutoAssignFilterUseCase>, private val analyticsProvider: Provider<AutoAssignSortAnalytics>) : Factory<AutoAssignSortViewModel> {

    override fun get(): AutoAssignSortViewModel =
            createViewModel(interactorProvider.get(), analyticsProvider.get())

    companion object {
        @JvmStatic
        fun create(interactorProvider: Provider<AutoAssignFilterUseCase>, analyticsProvider: Provider<AutoAssignSortAnalytics>): AutoAssignSortViewModelFactory =
                AutoAssignSortViewModelFactory(interactorProvider, analyticsProvider)

        fun createViewModel(interactor: AutoAssignFilterUseCase, analytics: AutoAssignSortAnalytics): AutoAssignSortViewModel =
                AutoAssignSortViewModel(interactor, analytics)
    }
}
