/*
 * Dagger Factory for the list's SystemNotificationsViewModel, which takes no SavedStateHandle.
 * get() resolves all three Providers and calls newInstance, which passes them to the constructor
 * by name. Each get() yields a new view model, so keeping one per screen is left to the caller.
 */
package app.system_notifications

import app.auth.session.GetSession
import app.settings4.LocalFlowSource
import app.settings4.SessionSyncer
import javax.inject.Provider
import dagger.internal.Factory

class SystemNotificationsViewModelProvider(
    private val getSystemNotificationsFlow: Provider<LocalFlowSource>,
    private val invalidateSystemNotification: Provider<SessionSyncer>,
    private val getSession: Provider<GetSession>
) : Factory<SystemNotificationsViewModel> {

    override fun get(): SystemNotificationsViewModel = newInstance(
        getSystemNotificationsFlow = getSystemNotificationsFlow.get(),
        invalidateSystemNotification = invalidateSystemNotification.get(),
        getSession = getSession.get()
    )

    companion object {
        @JvmStatic
        fun create(
            getSystemNotificationsFlow: Provider<LocalFlowSource>,
            invalidateSystemNotification: Provider<SessionSyncer>,
            getSession: Provider<GetSession>
        ): SystemNotificationsViewModelProvider = SystemNotificationsViewModelProvider(
            getSystemNotificationsFlow,
            invalidateSystemNotification,
            getSession
        )

        // Needs the three dependencies already resolved and does no lookup of its own.
        fun newInstance(
            getSystemNotificationsFlow: LocalFlowSource,
            invalidateSystemNotification: SessionSyncer,
            getSession: GetSession
        ): SystemNotificationsViewModel = SystemNotificationsViewModel(
            getSystemNotificationsFlow = getSystemNotificationsFlow,
            invalidateSystemNotification = invalidateSystemNotification,
            getSession = getSession
        )
    }
}
