/*
 * Builds a PushMessageHandler from a Context plus twelve collaborators. The factory stores only
 * Provider wrappers. Nothing is resolved until createPushesFeature calls get() on each one and
 * passes the results to createPushes. The companion create method builds the factory from
 * providers. createPushes takes already-resolved instances and forwards them in the same order to
 * the PushMessageHandler constructor, so the handler can also be built without going through
 * providers.
 */
package app.notifications.offer

import android.content.Context
import app.deeplink.DeeplinkFeature
import app.driver2.DriverController
import app.handlers.MessageChannels
import app.jobs.ApplicationScope
import app.push.IntercityOrderInteractor
import app.push.PushMessageInteractor
import app.push2.PushAnalyticsTracker
import app.lanlanor.PushEvents
import app.state.CurrentNameHolder
import analytics.EventTracker
import com.quararo.chat_list.AddressActionListener
import com.quararo.pushes.PushMessageHandler
import com.quararo.web.WebViewLauncher
import javax.inject.Provider

/**
 * Holding providers instead of instances defers resolution of every dependency until a handler is
 * actually requested.
 */
class PushesFactory(
    private val appScope: Provider<ApplicationScope>,
    private val forceUpdateController: Provider<PushEvents>,
    private val universalMessageAnalytics: Provider<PushAnalyticsTracker>,
    private val interactor: Provider<PushMessageInteractor>,
    private val ordersInteractor: Provider<IntercityOrderInteractor>,
    private val currentScreenRepository: Provider<CurrentNameHolder>,
    private val applicationHolder: Provider<DriverController>,
    private val analytics: Provider<EventTracker>,
    private val webFeature: Provider<WebViewLauncher>,
    private val chatListFeature: Provider<AddressActionListener>,
    private val deeplinkFeature: Provider<DeeplinkFeature>,
    private val toastController: Provider<MessageChannels>,
) {
    /**
     * Each call invokes get() on all twelve providers in declaration order, so every handler gets
     * whatever its providers return at that moment. The Context comes from the caller on each call
     * rather than being injected.
     */
    fun createPushesFeature(
        context: Context
    ): PushMessageHandler {
        // Arguments are positional and must stay in the same order as the createPushes parameters.
        return createPushes(
            context,
            appScope.get(),
            forceUpdateController.get(),
            universalMessageAnalytics.get(),
            interactor.get(),
            ordersInteractor.get(),
            currentScreenRepository.get(),
            applicationHolder.get(),
            analytics.get(),
            webFeature.get(),
            chatListFeature.get(),
            deeplinkFeature.get(),
            toastController.get(),
        )
    }

    companion object {
        @JvmStatic
        fun create(
            appScope: Provider<ApplicationScope>,
            forceUpdateController: Provider<PushEvents>,
            universalMessageAnalytics: Provider<PushAnalyticsTracker>,
            interactor: Provider<PushMessageInteractor>,
            ordersInteractor: Provider<IntercityOrderInteractor>,
            currentScreenRepository: Provider<CurrentNameHolder>,
            applicationHolder: Provider<DriverController>,
            analytics: Provider<EventTracker>,
            webFeature: Provider<WebViewLauncher>,
            chatListFeature: Provider<AddressActionListener>,
            deeplinkFeature: Provider<DeeplinkFeature>,
            toastController: Provider<MessageChannels>,
        ): PushesFactory {
            // Only wraps the providers; no get() runs here, so creating the factory resolves none
            // of its dependencies.
            return PushesFactory(
                appScope,
                forceUpdateController,
                universalMessageAnalytics,
                interactor,
                ordersInteractor,
                currentScreenRepository,
                applicationHolder,
                analytics,
                webFeature,
                chatListFeature,
                deeplinkFeature,
                toastController,
            )
        }

        fun createPushes(
            context: Context,
            appScope: ApplicationScope,
            forceUpdateController: PushEvents,
            universalMessageAnalytics: PushAnalyticsTracker,
            interactor: PushMessageInteractor,
            ordersInteractor: IntercityOrderInteractor,
            currentScreenRepository: CurrentNameHolder,
            applicationHolder: DriverController,
            analytics: EventTracker,
            webFeature: WebViewLauncher,
            chatListFeature: AddressActionListener,
            deeplinkFeature: DeeplinkFeature,
            toastController: MessageChannels,
        ): PushMessageHandler {
            // Forwards the Context and the twelve instances unchanged, in the order received, to
            // the handler's constructor.
            return PushMessageHandler(
                context,
                appScope,
                forceUpdateController,
                universalMessageAnalytics,
                interactor,
                ordersInteractor,
                currentScreenRepository,
                applicationHolder,
                analytics,
                webFeature,
                chatListFeature,
                deeplinkFeature,
                toastController
            )
        }
    }
}
