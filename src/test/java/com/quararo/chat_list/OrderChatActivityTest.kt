/*
 * Tests OrderChatActivity opened through its navigators, with a logged-in driver from
 * LoggedInDriver and its backend. The first test seeds chat "4711" with ten dispatcher messages
 * and binds DriverService while the app counts as foreground. It then opens the screen through
 * OrderChatNavigator, sends texts and checks what the backend stored, what the list shows and the
 * text contrast on both bubble colours. stopService destroys the service and resets the foreground
 * flag after each test. The second test opens the screen through navigate(Screen.Chat) for a
 * client and a dispatcher id and reads the toolbar title.
 */
package com.quararo.chat_list

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.PriravikApplication
import app.navigation3.OrderChatNavigator
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.FragmentActivity
import app.navigation12.Screen
import app.navigation12.navigate
import backend.LoggedInDriver
import backend.SupportEndpoints
import com.priravik.driver.DriverApp
import com.priravik.driver.ManifestProvidersRunner
import com.priravik.driver.R
import com.priravik.driver.service.DriverService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config

/**
 * The order chat launched by its navigator under DriverApp against the backend stand-in: a chat of
 * ten messages opens on the newest; two typed messages reach the chat and show below it, readable
 * on their bubbles; a blank one is not sent.
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = DriverApp::class)
class OrderChatActivityTest {

    @get:Rule
    val session = LoggedInDriver()

    /**
     * Flattens the tree depth-first, each view before its descendants.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } }.orEmpty())

    private fun texts(view: View): List<String> = views(view).filterIsInstance<TextView>().map { it.text.toString() }

    private var service: ServiceController<DriverService>? = null

    @After
    fun stopService() {
        service?.destroy()
        PriravikApplication.isForeground = false
    }

    @Test
    fun theChatOpensOnTheNewestMessageAndTypedOnesShowBelowItReadableAndABlankOneIsNotSent() {
        session.login()
        // Ten dispatcher messages with ids 1 to 10 and times "10:10" to "10:19".
        session.backend.support.chats["4711"] =
            java.util.Collections.synchronizedList(MutableList(10) { SupportEndpoints.ChatMessage(it + 1L, "dispatcher", "Message ${it + 1}", null, "10:${10 + it}") })
        // The screen binds the driver service, whose driver's update gives the chat's polling period.
        PriravikApplication.isForeground = true
        service = Robolectric.buildService(DriverService::class.java).create().also { it.get().onBind(Intent()) }
        val launcher = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // The navigator's intent is recorded on the launcher, and the chat activity is built from
        // that intent.
        OrderChatNavigator().onAddressCopy(launcher, "4711")
        val activity = Robolectric.buildActivity(OrderChatActivity::class.java, shadowOf(launcher).nextStartedActivity).also { session.screens += it }.setup().get()
        val input = activity.findViewById<EditText>(R.id.messageInput)
        val list = activity.findViewById<View>(R.id.messageList)
        // Each send first waits until the input is enabled again.
        fun send(text: String) {
            session.settle { input.isEnabled }
            input.setText(text)
            activity.findViewById<View>(R.id.sendButton).performClick()
        }

        // Each text stands out from its bubble: the dispatcher's and, below, the driver's own.
        fun contrast(text: String, bubble: Int) = ColorUtils.calculateContrast(
            views(list).filterIsInstance<TextView>().first { it.text.toString() == text }.currentTextColor, activity.getColor(bubble))
        session.settle { "Message 10" in texts(list) }
        // The screen opens at the end of the chat, so the oldest message is not laid out.
        assertFalse("Message 1" in texts(list))
        assertTrue(contrast("Message 10", R.color.chatIncomingBubble) >= 4.5)

        send("On my way")
        session.settle { "On my way" in texts(list) }
        send("Arriving in two minutes")
        session.settle { "Arriving in two minutes" in texts(list) }
        // The blank text is followed only by waiting for the input; the backend check below shows
        // it never arrived.
        send("   ")
        session.settle { input.isEnabled }

        // The last three backend entries end with the two typed texts, so nothing followed them.
        assertEquals(listOf("Message 10", "On my way", "Arriving in two minutes"), session.backend.support.chats["4711"].orEmpty().map { it.text }.takeLast(3))
        // The newest message last, at the list's end.
        assertEquals(listOf("On my way", "Arriving in two minutes"), texts(list).filter { it == "On my way" || it == "Arriving in two minutes" })
        assertTrue(contrast("On my way", R.color.chatStatusBubble) >= 4.5)
    }

    @Test
    fun eachOrderChatIsTitledWithItsChat() {
        session.login()
        val launcher = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Opened as the order details' rows open them: the client's chat "-<id>", the dispatcher's "<id>".
        fun title(chat: String): String {
            launcher.navigate(Screen.Chat(chat))
            val activity = Robolectric.buildActivity(OrderChatActivity::class.java, shadowOf(launcher).nextStartedActivity).also { session.screens += it }.setup().get()
            // A hidden toolbar gives null from takeIf, and toString then yields "null", failing
            // the comparison.
            return activity.findViewById<TextView>(R.id.order_status_toolbar).takeIf { it.isShown }?.text.toString()
        }
        // A leading "-" gives the client's chat title; the plain id gives the dispatcher's.
        assertEquals(listOf("Chat with the client", "Chat with the dispatcher"), listOf(title("-4711"), title("4711")))
    }
}
