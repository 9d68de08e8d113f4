package com.priravik.driver.feature.session

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import app.driver2.DriverServiceConnection
import app.storage.PushMessageQueue
import backend.LoggedInDriver
import com.priravik.driver.DriverApp
import com.priravik.driver.ManifestProvidersRunner
import com.priravik.driver.service.DriverService
import com.priravik.driver.service.WebSocketService
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * With the driver service bound in the running app, the driver's update names the WebSocket, whose
 * order offer shows its notification, is acknowledged by its guid and reported received.
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = DriverApp::class)
class SessionWebSocketTest {

    @get:Rule
    val session = LoggedInDriver()

    private val app = RuntimeEnvironment.getApplication() as DriverApp

    init {
        // As the driver allowed on the permissions wizard.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    private fun notificationTexts() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        .allNotifications.map { it.extras.getCharSequence(Notification.EXTRA_TEXT).toString() }

    /** The process-wide message queues outlive each test's app (their ids restart with each app's database). */
    @Before
    @After
    fun forgetTheQueuedMessages() {
        PushMessageQueue.clear()
    }

    @Test
    fun aWebSocketOfferShowsItsNotificationAndIsAcknowledged() {
        session.backend.baseParameters[7] = mapOf("web_socket_enabled" to "1")
        session.backend.driverSession.webSocketHost = session.server.url("/ws").toString().replaceFirst("http", "ws")
        session.backend.addOrder(77, "City", 12.0)
        val driver = session.login()
        val socketService = Robolectric.buildService(WebSocketService::class.java).create()
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            Intent(app, WebSocketService::class.java), ComponentName(app, WebSocketService::class.java), socketService.get().onBind(null))

        val driverService = Robolectric.buildService(DriverService::class.java).also { service ->
            // Bound as BaseActivity binds it (Robolectric's own reply to a bind carries no binder).
            val connection = DriverServiceConnection()
            DriverService.bindConnection(app, connection)
            service.create()
            connection.onServiceConnected(ComponentName(app, DriverService::class.java), service.get().onBind(Intent(app, DriverService::class.java)))
        }
        var guid: String? = null
        session.settle { guid = guid ?: session.backend.offerOrder(77, driver, "Airport, 12 EUR"); guid != null }

        session.settle { guid in session.backend.acknowledged && notificationTexts().any { "Airport, 12 EUR" in it } }
        // The app tells the server the offer reached the driver.
        session.settle { "77:Received" in session.backend.driverSession.offerStates }
        driverService.destroy()
        socketService.destroy()
    }
}
