package filterselect

import app.autoassign2.AutoAssignFilterUseCase
import com.quararo.auto_assign_filters.select.DefaultFilterViewModel
import javax.inject.Provider
import filters.FilterAnalytics

/**
 * Holds the use case and the analytics of the default-filter sheet and builds its view model with
 * the filter name template that only the fragment can read; each call asks both providers anew.
 */
class DependencyPair(
    private val interactor: Provider<AutoAssignFilterUseCase>,
    private val analytics: Provider<FilterAnalytics>,
) {
    fun createViewModel(filterNameTemplate: String): DefaultFilterViewModel =
        DefaultFilterViewModel(filterNameTemplate, interactor.get(), analytics.get())

    companion object {
        @JvmStatic
        fun create(
            interactor: Provider<AutoAssignFilterUseCase>,
            analytics: Provider<FilterAnalytics>,
        ): DependencyPair = DependencyPair(interactor, analytics)
    }
}
