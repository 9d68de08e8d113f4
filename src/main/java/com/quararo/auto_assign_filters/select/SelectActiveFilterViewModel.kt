/*
 * Removes the filter the user taps and then reports the outcome. It logs analytics, dismisses the
 * timer state and shows either the server message or a signal for the default one. It asks for a
 * refresh, then emits the result and close events, which SelectActiveFilterFragment observes.
 */
package com.quararo.auto_assign_filters.select

import analytics.AutoAssignAnalytics
import androidx.lifecycle.LiveData
import com.priravik.remote.dto.AutoAssignFilter
import app.contracts.UiEvent
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import app.lanlanor.PushEvents
import app.livedata.PendingLiveData
import app.timer2.DismissibleTimerState
import app.autoassign2.AutoAssignFilterUseCase

class SelectActiveFilterViewModel @AssistedInject constructor(
    @Assisted filterNameTemplate: String,
    private val interactor: AutoAssignFilterUseCase,
    private val forceUpdateController: PushEvents,
    private val autoAssignCanShowTimerRepository: DismissibleTimerState,
    private val analytics: AutoAssignAnalytics
) : AutoAssignFilterViewModel(filterNameTemplate, interactor) {

    private val messageSource = PendingLiveData<Unit>()
    val messageEvent: LiveData<Unit> = messageSource

    private val resultSource = PendingLiveData<Unit>()
    val resultEvent: LiveData<Unit> = resultSource

    init {
        // Logged once per view model instance, not on each view recreation.
        analytics.onScreenShown()
    }

    override fun onFilterClicked(filter: AutoAssignFilter) {
        launchSafely {
            analytics.onFilterSelected(filter.id)

            interactor.removeFilter(filter.id).also {
                // Dismissed only after removeFilter returns, so a failed removal leaves the timer
                // state unchanged.
                autoAssignCanShowTimerRepository.dismiss()
                // A missing server message falls back to the screen's default message.
                val message = it.message
                if (message.isNullOrEmpty()) {
                    messageSource.value = Unit
                } else {
                    forceUpdateController.postEffect(UiEvent.TextMessage(message))
                }
                // Posted after the message so the refresh follows the confirmation for this
                // removal.
                forceUpdateController.postRefresh()
                // The result event is set before the close event, so the activity result is set
                // before the screen closes.
                resultSource.value = Unit
                eventsMutable.value = Unit
            }
        }
    }

    override fun triggerApply() {
        // Only records analytics; the fragment itself opens the filters list.
        analytics.onAddFiltersClicked()
    }

    @AssistedFactory
    interface Factory {
        fun create(filterNameTemplate: String): SelectActiveFilterViewModel
    }
}
