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
import inject.DependencyProvider

/**
 * Holds providers rather than instances, so no dependency is obtained until createPushesFeature is
 * called.
 */
class PushesFactory(
    private val appScope: DependencyProvider<ApplicationScope>,
    private val forceUpdateController: DependencyProvider<PushEvents>,
    private val universalMessageAnalytics: DependencyProvider<PushAnalyticsTracker>,
    private val interactor: DependencyProvider<PushMessageInteractor>,
    private val ordersInteractor: DependencyProvider<IntercityOrderInteractor>,
    private val currentScreenRepository: DependencyProvider<CurrentNameHolder>,
    private val applicationHolder: DependencyProvider<DriverController>,
    private val analytics: DependencyProvider<EventTracker>,
    private val webFeature: DependencyProvider<WebViewLauncher>,
    private val chatListFeature: DependencyProvider<AddressActionListener>,
    private val deeplinkFeature: DependencyProvider<DeeplinkFeature>,
    private val toastController: DependencyProvider<MessageChannels>,
) {
    fun createPushesFeature(
        context: Context
    ): PushMessageHandler {
        // Each provider's get() runs once per call, and every call builds a separate
        // PushMessageHandler from whatever those providers return then.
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
            appScope: DependencyProvider<ApplicationScope>,
            forceUpdateController: DependencyProvider<PushEvents>,
            universalMessageAnalytics: DependencyProvider<PushAnalyticsTracker>,
            interactor: DependencyProvider<PushMessageInteractor>,
            ordersInteractor: DependencyProvider<IntercityOrderInteractor>,
            currentScreenRepository: DependencyProvider<CurrentNameHolder>,
            applicationHolder: DependencyProvider<DriverController>,
            analytics: DependencyProvider<EventTracker>,
            webFeature: DependencyProvider<WebViewLauncher>,
            chatListFeature: DependencyProvider<AddressActionListener>,
            deeplinkFeature: DependencyProvider<DeeplinkFeature>,
            toastController: DependencyProvider<MessageChannels>,
        ): PushesFactory {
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

        /**
         * Lets callers that already hold the instances build a handler without wrapping them in
         * providers.
         */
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
            // Arguments are passed by position, so their order must match the PushMessageHandler
            // constructor's parameter list.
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
