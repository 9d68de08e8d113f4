package com.quararo.auto_assign_filters.select

import app.autoassign2.AutoAssignFilterUseCase
import com.priravik.remote.dto.AutoAssignFilter
import filters.FilterAnalytics

class DefaultFilterViewModel(
    filterNameTemplate: String,
    private val interactor: AutoAssignFilterUseCase,
    private val analytics: FilterAnalytics,
) : AutoAssignFilterViewModel(filterNameTemplate, interactor) {

    override fun onFilterClicked(filter: AutoAssignFilter) {
        launchSafely {
            // Отправляем событие о том что в списке с дефолтным предзаполнением выбран фильтр
            analytics.reportAutoAssignSelectClick()
            // The filter is fetched first and then the list is force-refreshed. If either call
            // throws, no close event is sent.
            interactor.fetchFilter(filter.id)
            interactor.getAutoAssignFilters(useRemote = true)
            eventsMutable.value = Unit
        }
    }

    /**
     * The template is passed at creation because it is a string resource available only in the
     * fragment.
     */
    interface ViewModelFactory {
        fun create(
            filterNameTemplate: String
        ): DefaultFilterViewModel
    }

}
