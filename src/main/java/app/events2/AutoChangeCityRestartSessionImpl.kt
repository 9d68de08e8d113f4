/*
 * Reacts to the result of a session restart, which the superclass runs with the session login and
 * autoCityId. On success it logs a city change if the ids differ, then resets app state and cached
 * orders, stores cityName, unbinds the websocket and posts a reauth action. Any other result only
 * shows a message.
 */
package app.events2

import analytics.EventParams
import analytics.EventTracker
import analytics.MapProvider
import app.AppState
import app.auth.session.LoginResult2
import app.auth.session.SessionLogin
import app.factory3.RequestedOrdersClearer
import app.handlers.MessageChannels
import app.lanlanor.PushEvents
import app.resources3.StringIds
import app.state2.LiveDataHolder
import app.storage.PreferencesManager
import app.websocket.WebSocketConnector
import com.priravik.driver.feature.commandinvoker.command.AutoChangeCityRestartSessionCommand

internal class AutoChangeCityRestartSessionImpl(
    private val cityId: Int,
    private val autoCityId: Int,
    private val cityName: String,
    private val appEvent: PushEvents,
    private val analytics: EventTracker,
    private val preferencesManager: PreferencesManager,
    private val cityController: LiveDataHolder,
    private val webSocketController: WebSocketConnector,
    private val toastController: MessageChannels,
    private val userInfoAnalytics: MapProvider,
    private val clearRequestedOrders: RequestedOrdersClearer,
    restartSession: SessionLogin
) : AutoChangeCityRestartSessionCommand(restartSession, autoCityId) {
    override fun onRestartSessionResult(result: LoginResult2) {
        when (result) {
            is LoginResult2.Success -> {
                // Logs only when the two ids differ. For cityId 5 and autoCityId 7 the event
                // carries city_id 5 and auto_city_id 7, while 5 and 5 logs nothing.
                if (autoCityId != cityId) {
                    analytics.logEventWithParams(
                        "sAutoCityChange",
                        EventParams()
                            .withParam("city_id", cityId)
                            .withParam("auto_city_id", autoCityId)
                    )
                }

                val editor = preferencesManager.getSharedPreferences()

                // 1. Сбрасываем состояние
                AppState.resetState()
                clearRequestedOrders.clearOrders()
                userInfoAnalytics.refresh()

                // 2. Записать имя нового города в настройки
                editor.edit().apply {
                    putString("cityname", cityName)
                    apply()
                }

                // 3. Перезагрузка
                webSocketController.unbindService()
                appEvent.postAction("reauth")
                cityController.clearPending()
            }

            is LoginResult2.Error -> {
                // A null or blank message falls back to the generic string. The non-null assertion
                // below holds because this check already excludes null.
                if (result.message.isNullOrBlank()) {
                    toastController.postInt(StringIds.autoChangeCityError)
                } else {
                    toastController.postMessage(result.message!!)
                }
            }

            else -> {
                // Results that are neither Success nor Error get the same generic error string.
                toastController.postInt(StringIds.autoChangeCityError)
            }
        }
    }
}
