/*
 * Builds the auto-assign filter list view model, combining a filter name template known only at
 * call time with six dependencies held as Providers. Each createFiltersList call resolves every
 * Provider afresh and hands the results to a new view model, so dependencies are fetched when a
 * screen's view model is created rather than when this provider is built. The companion offers
 * create, which wraps the Providers, and newInstance, which takes dependencies already resolved.
 */
package app.autoassign.tracking

import app.autoassign2.AutoAssignFilterUseCase
import app.provider2.OnboardingsAutoQuery
import app.lanlanor.PushEvents
import app.timer2.DismissibleTimerState
import air.FilterRepository
import com.quararo.auto_assign_filters.list.AutoAssignFilterListViewModel
import javax.inject.Provider

class AutoAssignFiltersListProvider(
    private val autoAssignCanShowTimerRepository: Provider<DismissibleTimerState>,
    private val autoAssignFiltersRepository: Provider<FilterRepository>,
    private val interactor: Provider<AutoAssignFilterUseCase>,
    private val appEvent: Provider<PushEvents>,
    private val analytics: Provider<AutoAssignTracker>,
    private val getOnboardingsAuto: Provider<OnboardingsAutoQuery>
) {
    /**
     * The template is passed through unchanged; named arguments bind each Provider's value to the
     * matching view-model parameter.
     */
    fun createFiltersList(
        filterNameTemplate: String
    ): AutoAssignFilterListViewModel {
        return AutoAssignFilterListViewModel(
            filterNameTemplate = filterNameTemplate,
            autoAssignCanShowTimerRepository = autoAssignCanShowTimerRepository.get(),
            autoAssignFiltersRepository = autoAssignFiltersRepository.get(),
            interactor = interactor.get(),
            appEvent = appEvent.get(),
            analytics = analytics.get(),
            getOnboardingsAuto = getOnboardingsAuto.get()
        )
    }

    companion object {
        /**
         * Static for Java callers; unlike the Factory-based providers, this class has no get
         * method and needs a template on every call.
         */
        @JvmStatic
        fun create(
            autoAssignCanShowTimerRepository: Provider<DismissibleTimerState>,
            autoAssignFiltersRepository: Provider<FilterRepository>,
            interactor: Provider<AutoAssignFilterUseCase>,
            appEvent: Provider<PushEvents>,
            analytics: Provider<AutoAssignTracker>,
            getOnboardingsAuto: Provider<OnboardingsAutoQuery>
        ): AutoAssignFiltersListProvider {
            return AutoAssignFiltersListProvider(
                autoAssignCanShowTimerRepository,
                autoAssignFiltersRepository,
                interactor,
                appEvent,
                analytics,
                getOnboardingsAuto
            )
        }

        /**
         * Passes arguments by position, so their order here must match the view model
         * constructor's parameter order, unlike createFiltersList, which uses names.
         */
        fun newInstance(
            filterNameTemplate: String,
            autoAssignCanShowTimerRepository: DismissibleTimerState,
            autoAssignFiltersRepository: FilterRepository,
            interactor: AutoAssignFilterUseCase,
            appEvent: PushEvents,
            analytics: AutoAssignTracker,
            getOnboardingsAuto: OnboardingsAutoQuery
        ): AutoAssignFilterListViewModel {
            return AutoAssignFilterListViewModel(
                filterNameTemplate,
                autoAssignCanShowTimerRepository,
                autoAssignFiltersRepository,
                interactor,
                appEvent,
                analytics,
                getOnboardingsAuto
            )
        }
    }
}
