/*
 * Builds AutoAssignViewModel instances for dependency injection from seven dependencies held as
 * providers. create only stores the providers. Each get() call pulls a value from every provider
 * at that moment and hands them to build, which passes them to the view model constructor in a
 * fixed order. The static build can be called directly when the caller already holds resolved
 * dependencies. Nothing is cached, so every get() yields a new view model.
 */
package app.autoassign

import javax.inject.Provider
import app.settings4.LocalFlowSource
import app.timer2.AutoAssignTimerRepository
import app.timer2.DismissibleTimerState
import app.timer2.TimerModeHolder
import app.lanlanor.PushEvents
import air.FilterRepository
import analytics.EventTracker
import dagger.internal.Factory

class AutoAssignSettingsFactory(
    private val authorizationTypeRepository: Provider<TimerModeHolder>,
    private val autoAssignTimerRepository: Provider<AutoAssignTimerRepository>,
    private val getSystemNotificationsFlow: Provider<LocalFlowSource>,
    private val autoAssignCanShowTimerRepository: Provider<DismissibleTimerState>,
    private val appEvent: Provider<PushEvents>,
    private val autoAssignFiltersRepository: Provider<FilterRepository>,
    private val analytics: Provider<EventTracker>,
) : Factory<AutoAssignViewModel> {

    /**
     * Calls get() on all seven providers in parameter order, so whatever scoping each provider
     * applies decides whether instances are shared between view models.
     */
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
        /**
         * Exposed as a static method for Java callers; it neither validates nor resolves any
         * provider.
         */
        @JvmStatic
        fun create(
            authorizationTypeRepository: Provider<TimerModeHolder>,
            autoAssignTimerRepository: Provider<AutoAssignTimerRepository>,
            getSystemNotificationsFlow: Provider<LocalFlowSource>,
            autoAssignCanShowTimerRepository: Provider<DismissibleTimerState>,
            appEvent: Provider<PushEvents>,
            autoAssignFiltersRepository: Provider<FilterRepository>,
            analytics: Provider<EventTracker>,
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

        /**
         * Argument order must match the view model constructor; every parameter has a distinct
         * type, so a misordered call fails to compile rather than miswiring dependencies.
         */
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
