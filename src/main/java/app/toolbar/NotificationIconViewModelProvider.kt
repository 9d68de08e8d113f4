/*
 * Injection factory that builds a NotificationIconViewModel from a provided notification flow
 * source.
 */
package app.toolbar

import app.settings4.LocalFlowSource
import dagger.internal.Factory
import javax.inject.Provider

class NotificationIconViewModelProvider(
    private val getSystemNotificationsFlow: Provider<LocalFlowSource>,
) : Factory<NotificationIconViewModel> {

    /**
     * Each call resolves the source again and builds a new view model; reuse comes only from the
     * ViewModelStore in NotificationIconViewModel.create.
     */
    override fun get(): NotificationIconViewModel =
        newInstance(getSystemNotificationsFlow.get())

    companion object {
        @JvmStatic
        fun create(
            getSystemNotificationsFlow: Provider<LocalFlowSource>
        ) = NotificationIconViewModelProvider(getSystemNotificationsFlow)

        fun newInstance(
            getSystemNotificationsFlow: LocalFlowSource
        ) =
            NotificationIconViewModel(getSystemNotificationsFlow)
    }
}
