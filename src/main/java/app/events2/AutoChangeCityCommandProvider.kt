/*
 * Builds IgnoreController instances for dependency injection from fourteen Provider dependencies.
 * The static create wraps the providers in a new factory. Each get() then asks thirteen of them
 * for instances and passes everything to provide, which calls the IgnoreController constructor
 * with each argument forwarded by name. The SoundManager dependency is the exception: it travels
 * as the Provider itself, so resolving it is left to the controller. Each get() call builds a new
 * controller, and nothing is cached in this class.
 */
package app.events2

import kotlinx.coroutines.CoroutineScope
import analytics.EventTracker
import analytics.MapProvider
import app.auth.session.SessionLogin
import app.cache.baseid.SuspendAction
import app.driver.location.SoundManager
import app.factory3.RequestedOrdersClearer
import app.handlers.MessageChannels
import app.lanlanor.PushEvents
import app.scheduler.CommandScheduler
import app.state2.LiveDataHolder
import app.storage.PreferencesManager
import app.websocket.WebSocketConnector
import countdown.CountDownController
import dagger.internal.Factory
import javax.inject.Provider

/**
 * Holds Providers rather than instances, so nothing is resolved when the factory itself is built;
 * resolution waits for each get() call.
 */
class AutoChangeCityCommandProvider(
    private val scope: Provider<CoroutineScope>,
    private val appEvent: Provider<PushEvents>,
    private val countDownController: Provider<CountDownController>,
    private val commandInvoker: Provider<CommandScheduler>,
    private val analytics: Provider<EventTracker>,
    private val preferencesManager: Provider<PreferencesManager>,
    private val cityController: Provider<LiveDataHolder>,
    private val webSocketController: Provider<WebSocketConnector>,
    private val toastController: Provider<MessageChannels>,
    private val soundsControllerProvider: Provider<SoundManager>,
    private val getBaseId: Provider<SuspendAction>,
    private val userInfoAnalytics: Provider<MapProvider>,
    private val clearRequestedOrders: Provider<RequestedOrdersClearer>,
    private val restartSession: Provider<SessionLogin>
) : Factory<IgnoreController> {

    /**
     * Resolves thirteen providers at call time. soundsControllerProvider is passed unresolved to
     * match the Provider<SoundManager> parameter of provide.
     */
    override fun get(): IgnoreController = provide(
        scope.get(),
        appEvent.get(),
        countDownController.get(),
        commandInvoker.get(),
        analytics.get(),
        preferencesManager.get(),
        cityController.get(),
        webSocketController.get(),
        toastController.get(),
        soundsControllerProvider,
        getBaseId.get(),
        userInfoAnalytics.get(),
        clearRequestedOrders.get(),
        restartSession.get()
    )

    /**
     * The companion holds the two static construction paths: create for the factory and provide
     * for the controller.
     */
    companion object {
        // Entry point for Java callers through @JvmStatic. It only stores the fourteen providers
        // and calls get() on none of them.
        @JvmStatic
        fun create(
            scope: Provider<CoroutineScope>,
            appEvent: Provider<PushEvents>,
            countDownController: Provider<CountDownController>,
            commandInvoker: Provider<CommandScheduler>,
            analytics: Provider<EventTracker>,
            preferencesManager: Provider<PreferencesManager>,
            cityController: Provider<LiveDataHolder>,
            webSocketController: Provider<WebSocketConnector>,
            toastController: Provider<MessageChannels>,
            soundsControllerProvider: Provider<SoundManager>,
            getBaseId: Provider<SuspendAction>,
            userInfoAnalytics: Provider<MapProvider>,
            clearRequestedOrders: Provider<RequestedOrdersClearer>,
            restartSession: Provider<SessionLogin>
        ): AutoChangeCityCommandProvider = AutoChangeCityCommandProvider(
            scope = scope,
            appEvent = appEvent,
            countDownController = countDownController,
            commandInvoker = commandInvoker,
            analytics = analytics,
            preferencesManager = preferencesManager,
            cityController = cityController,
            webSocketController = webSocketController,
            toastController = toastController,
            soundsControllerProvider = soundsControllerProvider,
            getBaseId = getBaseId,
            userInfoAnalytics = userInfoAnalytics,
            clearRequestedOrders = clearRequestedOrders,
            restartSession = restartSession
        )

        // Builds the controller from ready instances, so callers that already hold the
        // dependencies can skip the Providers. The SoundManager Provider is the one exception and
        // is forwarded as is.
        fun provide(
            scope: CoroutineScope,
            appEvent: PushEvents,
            countDownController: CountDownController,
            commandInvoker: CommandScheduler,
            analytics: EventTracker,
            preferencesManager: PreferencesManager,
            cityController: LiveDataHolder,
            webSocketController: WebSocketConnector,
            toastController: MessageChannels,
            soundsControllerProvider: Provider<SoundManager>,
            getBaseId: SuspendAction,
            userInfoAnalytics: MapProvider,
            clearRequestedOrders: RequestedOrdersClearer,
            restartSession: SessionLogin
        ): IgnoreController = IgnoreController(
            scope = scope,
            appEvent = appEvent,
            countDownController = countDownController,
            commandInvoker = commandInvoker,
            analytics = analytics,
            preferencesManager = preferencesManager,
            cityController = cityController,
            webSocketController = webSocketController,
            toastController = toastController,
            soundsControllerProvider = soundsControllerProvider,
            getBaseId = getBaseId,
            userInfoAnalytics = userInfoAnalytics,
            clearRequestedOrders = clearRequestedOrders,
            restartSession = restartSession
        )
    }
}
