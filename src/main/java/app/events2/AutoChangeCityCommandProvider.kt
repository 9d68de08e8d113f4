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
import gh.d_2
import Ti.a_2

/**
 * Builds an IgnoreController from fourteen injected dependencies. Every get() constructs a new
 * controller, so callers that need one shared instance must keep it themselves.
 */
class AutoChangeCityCommandProvider(
    private val scope: a_2<CoroutineScope>,
    private val appEvent: a_2<PushEvents>,
    private val countDownController: a_2<CountDownController>,
    private val commandInvoker: a_2<CommandScheduler>,
    private val analytics: a_2<EventTracker>,
    private val preferencesManager: a_2<PreferencesManager>,
    private val cityController: a_2<LiveDataHolder>,
    private val webSocketController: a_2<WebSocketConnector>,
    private val toastController: a_2<MessageChannels>,
    private val soundsControllerProvider: a_2<SoundManager>,
    private val getBaseId: a_2<SuspendAction>,
    private val userInfoAnalytics: a_2<MapProvider>,
    private val clearRequestedOrders: a_2<RequestedOrdersClearer>,
    private val restartSession: a_2<SessionLogin>
) : d_2<IgnoreController> {

    /**
     * Every dependency is resolved here except soundsControllerProvider, which is passed on
     * unresolved. Keep the argument order in step with provide, which takes it in that form.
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

    companion object {
        // @JvmStatic lets Java callers use create as a static method. create only stores the
        // arguments; nothing is resolved until get().
        @JvmStatic
        fun create(
            scope: a_2<CoroutineScope>,
            appEvent: a_2<PushEvents>,
            countDownController: a_2<CountDownController>,
            commandInvoker: a_2<CommandScheduler>,
            analytics: a_2<EventTracker>,
            preferencesManager: a_2<PreferencesManager>,
            cityController: a_2<LiveDataHolder>,
            webSocketController: a_2<WebSocketConnector>,
            toastController: a_2<MessageChannels>,
            soundsControllerProvider: a_2<SoundManager>,
            getBaseId: a_2<SuspendAction>,
            userInfoAnalytics: a_2<MapProvider>,
            clearRequestedOrders: a_2<RequestedOrdersClearer>,
            restartSession: a_2<SessionLogin>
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

        // Takes already resolved instances, except the sound dependency, which stays wrapped. Each
        // call returns a new IgnoreController.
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
            soundsControllerProvider: a_2<SoundManager>,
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
