package autoassign.sort

import app.autoassign2.AutoAssignFilterUseCase
import gh.d_2

class AutoAssignSortViewModelFactory(private val interactorProvider: Ti.a_2<AutoAssignFilterUseCase>, private val analyticsProvider: Ti.a_2<AutoAssignSortAnalytics>) : d_2<AutoAssignSortViewModel> {

    /**
     * Every call builds a new view model from what both providers return at that moment, so
     * instances are never shared here.
     */
    override fun get(): AutoAssignSortViewModel =
            createViewModel(interactorProvider.get(), analyticsProvider.get())

    companion object {
        @JvmStatic
        fun create(interactorProvider: Ti.a_2<AutoAssignFilterUseCase>, analyticsProvider: Ti.a_2<AutoAssignSortAnalytics>): AutoAssignSortViewModelFactory =
                AutoAssignSortViewModelFactory(interactorProvider, analyticsProvider)

        fun createViewModel(interactor: AutoAssignFilterUseCase, analytics: AutoAssignSortAnalytics): AutoAssignSortViewModel =
                AutoAssignSortViewModel(interactor, analytics)
    }
}
