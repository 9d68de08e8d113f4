/*
 * Builds a SystemNotificationsViewModel that needs a SavedStateHandle known only at creation time,
 * so the factory holds Providers for the other dependencies and combines them with the handle in
 * createViewModel. create() only wraps the Providers in a factory, and newInstance() is the one
 * place the constructor is called, taking values that are already resolved.
 */
package app.system_notifications

import androidx.lifecycle.SavedStateHandle
import app.deeplink.DeeplinkFeature
import com.quararo.system_notifications.SystemNotificationsViewModel
import app.lanlanor.PushEvents
import app.notifications.MarkNotificationShownUseCase
import app.settings4.LocalFlowSource
import javax.inject.Provider
import dagger.Lazy
import dagger.internal.DoubleCheck

/**
 * Each call to createViewModel asks every Provider again, so whether view models share
 * dependencies depends on how those Providers are scoped, not on this class.
 */
class SystemNotificationListViewModelFactory(
    private val appEvent: Provider<PushEvents>,
    private val deeplinkFeatureLazy: Provider<DeeplinkFeature>,
    private val getSystemNotificationsFlow: Provider<LocalFlowSource>,
    private val setShownSystemNotification: Provider<MarkNotificationShownUseCase>
) {
    /**
     * Every dependency but the deeplink one is taken with get() here. The deeplink holder is
     * wrapped by DoubleCheck.lazy and handed over as is.
     */
    fun createViewModel(stateHandle: SavedStateHandle): SystemNotificationsViewModel = newInstance(
        appEvent = appEvent.get(),
        deeplinkFeatureLazy = DoubleCheck.lazy(deeplinkFeatureLazy),
        stateHandle = stateHandle,
        getSystemNotificationsFlow = getSystemNotificationsFlow.get(),
        setShownSystemNotification = setShownSystemNotification.get()
    )

    companion object {
        @JvmStatic
        fun create(
            appEvent: Provider<PushEvents>,
            deeplinkFeatureLazy: Provider<DeeplinkFeature>,
            getSystemNotificationsFlow: Provider<LocalFlowSource>,
            setShownSystemNotification: Provider<MarkNotificationShownUseCase>
        ): SystemNotificationListViewModelFactory = SystemNotificationListViewModelFactory(
            appEvent,
            deeplinkFeatureLazy,
            getSystemNotificationsFlow,
            setShownSystemNotification
        )

        // Passes its arguments through by name. The deeplink one stays a Lazy, so the view model
        // decides if and when DeeplinkFeature is built; when it comes from createViewModel,
        // DoubleCheck caches the first result and later get() calls reuse it.
        fun newInstance(
            appEvent: PushEvents,
            deeplinkFeatureLazy: Lazy<DeeplinkFeature>,
            stateHandle: SavedStateHandle,
            getSystemNotificationsFlow: LocalFlowSource,
            setShownSystemNotification: MarkNotificationShownUseCase
        ): SystemNotificationsViewModel = SystemNotificationsViewModel(
            appEvent = appEvent,
            deeplinkFeatureLazy = deeplinkFeatureLazy,
            stateHandle = stateHandle,
            getSystemNotificationsFlow = getSystemNotificationsFlow,
            setShownSystemNotification = setShownSystemNotification
        )
    }
}
