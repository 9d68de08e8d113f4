/*
 * One EventHandler in the dispatcher's chain. It returns false for anything other than a
 * change-city event, so later handlers still see those events. For a change-city event it returns
 * true at once and launches the work on the given scope: reading the base city id, playing a
 * sound, cancelling the countdown, then scheduling the restart command under a fixed tag. Most
 * constructor dependencies are only passed through to that command.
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
import app.media.StrategyCatalog
import app.scheduler.CommandScheduler
import app.state2.LiveDataHolder
import app.storage.PreferencesManager
import app.timer.Timer2
import app.websocket.WebSocketConnector
import com.priravik.remote.dto.Event
import countdown.CountDownController
import javax.inject.Provider
import kotlinx.coroutines.launch

/**
 * Handles the server's change-city event (arguments: the new city's id, then its name): the
 * session restarts in that city, marked as an automatic change, and
 * [AutoChangeCityRestartSessionImpl] applies the result.
 */
class IgnoreController(
    private val scope: CoroutineScope,
    private val appEvent: PushEvents,
    private val countDownController: CountDownController,
    private val commandInvoker: CommandScheduler,
    private val analytics: EventTracker,
    private val preferencesManager: PreferencesManager,
    private val cityController: LiveDataHolder,
    private val webSocketController: WebSocketConnector,
    private val toastController: MessageChannels,
    private val soundsControllerProvider: Provider<SoundManager>,
    private val getBaseId: SuspendAction,
    private val userInfoAnalytics: MapProvider,
    private val clearRequestedOrders: RequestedOrdersClearer,
    private val restartSession: SessionLogin
) : EventHandler {

    override fun handle(event: Event): Boolean {
        if (!event.isChangeCity) return false
        // toIntOrNull yields null for a missing argument, non-numeric text, or a value outside the
        // Int range. For example, arguments ["42", "North"] give 42, while ["abc"] gives null.
        val autoCityId = event.arguments.getOrNull(0)?.toIntOrNull()
        // A missing name becomes an empty string, and the change still goes ahead.
        val cityName = event.arguments.getOrNull(1).orEmpty()
        // An event without a valid city id is consumed and changes nothing.
        if (autoCityId == null || autoCityId <= 0) return true

        // launch returns immediately, so handle reports the event consumed before any work runs.
        // Failures inside the coroutine go to the scope, not to the dispatcher.
        scope.launch {
            // If getBaseId returns null, or a null value, 0 is passed on as cityId.
            val cityId = getBaseId.execute()?.value ?: 0
            // The provider is resolved here, so the sound manager is fetched for each event rather
            // than at construction.
            soundsControllerProvider.get().playSoundIfAllowed(StrategyCatalog.BatchStrategy, false)
            // As with a manual change, the timer stops before the session restarts.
            countDownController.cancel(Timer2.TimerCode.Stopped)
            // The command receives both ids: cityId from getBaseId, and autoCityId from the event.
            commandInvoker.scheduleCommand(
                AutoChangeCityRestartSessionImpl(
                    cityId = cityId,
                    autoCityId = autoCityId,
                    cityName = cityName,
                    appEvent = appEvent,
                    analytics = analytics,
                    preferencesManager = preferencesManager,
                    cityController = cityController,
                    webSocketController = webSocketController,
                    toastController = toastController,
                    userInfoAnalytics = userInfoAnalytics,
                    clearRequestedOrders = clearRequestedOrders,
                    restartSession = restartSession
                ),
                TAG
            )
        }
        return true
    }

    private companion object {
        /**
         * This fixed tag identifies the restart command to the scheduler for every change-city
         * event.
         */
        const val TAG = "auto_change_city"
    }
}
