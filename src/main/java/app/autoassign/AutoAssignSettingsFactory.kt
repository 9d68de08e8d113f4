package app.autoassign

import Ti.a_2
import app.settings4.LocalFlowSource
import app.timer2.AutoAssignTimerRepository
import app.timer2.DismissibleTimerState
import app.timer2.TimerModeHolder
import app.lanlanor.PushEvents
import air.FilterRepository
import analytics.EventTracker
import gh.d_2

class AutoAssignSettingsFactory(
    private val authorizationTypeRepository: a_2<TimerModeHolder>,
    private val autoAssignTimerRepository: a_2<AutoAssignTimerRepository>,
    private val getSystemNotificationsFlow: a_2<LocalFlowSource>,
    private val autoAssignCanShowTimerRepository: a_2<DismissibleTimerState>,
    private val appEvent: a_2<PushEvents>,
    private val autoAssignFiltersRepository: a_2<FilterRepository>,
    private val analytics: a_2<EventTracker>,
) : d_2<AutoAssignViewModel> {

    override fun get(): AutoAssignViewModel {
        return build(
            authorizationTypeRepository.get(),
            autoAssignTimerRepository.get(),
            getSystemNotificationsFlow.get(),
            autoAssignCanShowTimerRepository.get(),
            appEvent.get(),
            autoAssignFiltersRepository.get(),
            analytics.get()
        )
    }

    companion object {
        @JvmStatic
        fun create(
            authorizationTypeRepository: a_2<TimerModeHolder>,
            autoAssignTimerRepository: a_2<AutoAssignTimerRepository>,
            getSystemNotificationsFlow: a_2<LocalFlowSource>,
            autoAssignCanShowTimerRepository: a_2<DismissibleTimerState>,
            appEvent: a_2<PushEvents>,
            autoAssignFiltersRepository: a_2<FilterRepository>,
            analytics: a_2<EventTracker>,
        ): AutoAssignSettingsFactory {
            return AutoAssignSettingsFactory(
                authorizationTypeRepository,
                autoAssignTimerRepository,
                getSystemNotificationsFlow,
                autoAssignCanShowTimerRepository,
                appEvent,
                autoAssignFiltersRepository,
                analytics
            )
        }

        fun build(
            authorizationTypeRepository: TimerModeHolder,
            autoAssignTimerRepository: AutoAssignTimerRepository,
            getSystemNotificationsFlow: LocalFlowSource,
            autoAssignCanShowTimerRepository: DismissibleTimerState,
            appEvent: PushEvents,
            autoAssignFiltersRepository: FilterRepository,
            analytics: EventTracker,
        ): AutoAssignViewModel {
            return AutoAssignViewModel(
                authorizationTypeRepository,
                autoAssignTimerRepository,
                getSystemNotificationsFlow,
                autoAssignCanShowTimerRepository,
                appEvent,
                autoAssignFiltersRepository,
                analytics
            )
        }
    }
}
