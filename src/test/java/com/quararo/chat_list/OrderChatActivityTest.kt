package com.quararo.chat_list

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.PriravikApplication
import app.navigation3.OrderChatNavigator
import backend.LoggedInDriver
import com.priravik.driver.DriverApp
import com.priravik.driver.ManifestProvidersRunner
import com.priravik.driver.R
import com.priravik.driver.service.DriverService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config

/**
 * The order chat launched by its navigator under DriverApp against the backend stand-in: two
 * typed messages reach the chat and show, a blank one is not sent.
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = DriverApp::class)
class OrderChatActivityTest {

    @get:Rule
    val session = LoggedInDriver()

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private var service: ServiceController<DriverService>? = null

    @After
    fun stopService() {
        service?.destroy()
        PriravikApplication.isForeground = false
    }

    @Test
    fun twoTypedMessagesAreSentAndShownAndABlankOneIsNot() {
        session.login()
        // The screen binds the driver service, whose driver's update gives the chat's polling period.
        PriravikApplication.isForeground = true
        service = Robolectric.buildService(DriverService::class.java).create().also { it.get().onBind(Intent()) }
        val launcher = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        OrderChatNavigator().onAddressCopy(launcher, "4711")
        val activity = Robolectric.buildActivity(OrderChatActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
        val input = activity.findViewById<EditText>(R.id.messageInput)
        val list = activity.findViewById<View>(R.id.messageList)
        fun send(text: String) {
            session.settle { input.isEnabled }
            input.setText(text)
            activity.findViewById<View>(R.id.sendButton).performClick()
        }

        send("On my way")
        session.settle { "On my way" in texts(list) }
        send("Arriving in two minutes")
        session.settle { "Arriving in two minutes" in texts(list) }
        send("   ")
        session.settle { input.isEnabled }

        assertEquals(listOf("On my way", "Arriving in two minutes"), session.backend.support.chats["4711"].orEmpty().map { it.text })
        // The chat lists the newest message first.
        assertEquals(listOf("Arriving in two minutes", "On my way"), texts(list).filter { it == "On my way" || it == "Arriving in two minutes" })
    }
}
