package com.quararo.notifications

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.di11.ComponentLookup
import app.navigation3.NotificationsNavigator
import app.storage.PushMessageQueue
import backend.LoggedInDriver
import com.google.firebase.messaging.RemoteMessage
import com.priravik.driver.DriverApp
import com.priravik.driver.ManifestProvidersRunner
import com.priravik.driver.R
import com.priravik.driver.push.GooglePushService
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import notifications.NotificationsDependencies
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/**
 * The push inbox under DriverApp, opened as its navigator opens it, over pushes the app received
 * while closed: both are listed, and once shown they are marked read and stay (listed and stored);
 * the toolbar's subtitle counts the selected.
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = DriverApp::class)
class NotificationsActivityTest {

    @get:Rule
    val session = LoggedInDriver()

    private val app get() = RuntimeEnvironment.getApplication()
    private var screen: ActivityController<NotificationsActivity>? = null

    @After
    fun close() {
        screen?.pause()?.stop()?.destroy()
        // The push handler's in-memory queue is process-wide.
        PushMessageQueue.clear()
    }

    @Test
    fun theInboxListsTwoPushesKeepsThemOnceMarkedReadAndCountsTheSelected() {
        session.login()
        val fcm = Robolectric.buildService(GooglePushService::class.java).create().get()
        fun push(id: String, text: String) = fcm.onMessageReceived(
            RemoteMessage.Builder("driver@fcm").setData(mapOf("messageid" to id, "message" to text, "messagetype" to "NEWS")).build())
        push("m-1", "Road closed on Lenina")
        push("m-2", "Fuel is cheaper at the depot")
        val interactor = ComponentLookup.getComponent<NotificationsDependencies>(app).interactor
        fun stored() = runBlocking { interactor.observeMessages().first() }
        session.settle { stored().size == 2 }

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        NotificationsNavigator().openNotifications(host)
        screen = Robolectric.buildActivity(NotificationsActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        val list = screen!!.get().findViewById<RecyclerView>(R.id.notifications_list)
        // Each row's text and whether it stands out as unread.
        fun rows() = (0 until list.childCount).map { list.getChildAt(it) }
            .map { it.findViewById<TextView>(R.id.push_text).text.toString() to it.isActivated }
        session.settle { rows().size == 2 }
        assertEquals(setOf("Road closed on Lenina" to true, "Fuel is cheaper at the depot" to true), rows().toSet())

        // 1.5 s on screen (the looper's clock): both are marked read, and neither is gone.
        session.settle { rows().none { it.second } }
        assertEquals(setOf("Road closed on Lenina", "Fuel is cheaper at the depot"), rows().map { it.first }.toSet())
        assertEquals(listOf(true, true), stored().map { it.isRead })

        // A long press selects a row; the toolbar's subtitle shows the count.
        list.getChildAt(0).performLongClick()
        val subtitle = screen!!.get().findViewById<TextView>(R.id.toolbar_subtitle)
        session.settle { subtitle.isShown && subtitle.text.toString() == "1" }
    }
}
