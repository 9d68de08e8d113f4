package com.quararo.chat_list.channel

import android.Manifest
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import backend.LoggedInDriver
import backend.SupportEndpoints
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.priravik.driver.DriverApp
import com.priravik.driver.ManifestProvidersRunner
import com.priravik.driver.R
import com.priravik.driver.ui.activities.MainActivity
import java.util.Collections
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The main screen's chats tab under DriverApp against the backend stand-in: the server's channels
 * are listed with their last messages; a tapped one opens its chat, where a typed message is sent
 * and shows.
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = DriverApp::class)
class ChannelListTest {

    @get:Rule
    val session = LoggedInDriver()

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } }.orEmpty())

    @Test
    fun theServersChannelsAreListedAndOneOpensItsChatWhereAMessageIsSent() {
        session.login()
        // The screen binds the driver service, whose driver's update gives the chat's polling period.
        session.startDriverService()
        val support = session.backend.support
        support.channels += mapOf("city-7" to "City drivers", "airport" to "Airport queue")
        support.chats["airport"] = Collections.synchronizedList(mutableListOf(SupportEndpoints.ChatMessage(1, "dispatcher", "Two cars needed", null, "10:00")))
        val app = RuntimeEnvironment.getApplication()
        // As the permissions wizard leaves it, then opened as the wizard opens it.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val activity = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createNotificationIntent(app, Intent()))
            .also { session.screens += it }.setup().get()
        // The driver taps the Chats tab once the main screen shows its first tab.
        session.settle { activity.supportFragmentManager.fragments.any { it.isVisible && it.id == R.id.main_tab_container } }
        activity.findViewById<BottomNavigationView>(R.id.main_bottom_navigation).findViewById<View>(MainActivity.NavTarget.OTHER.labelRes).performClick()
        fun shown() = views(activity.window.decorView).filterIsInstance<TextView>().filter { it.isShown }
        session.settle { shown().map { it.text.toString() }.containsAll(listOf("City drivers", "Airport queue", "Two cars needed")) }

        (shown().first { it.text.toString() == "Airport queue" }.parent.parent as View).performClick()
        session.settle { activity.findViewById<View>(R.id.messageList)?.let { list -> views(list).any { it is TextView && it.text.toString() == "Two cars needed" } } == true }
        val input = activity.findViewById<EditText>(R.id.messageInput)
        session.settle { input.isEnabled }
        input.setText("On my way to the airport")
        activity.findViewById<View>(R.id.sendButton).performClick()
        session.settle { views(activity.findViewById(R.id.messageList)).any { it is TextView && it.text.toString() == "On my way to the airport" } }
        assertEquals(listOf("Two cars needed", "On my way to the airport"), support.chats["airport"]!!.map { it.text })
    }
}
