/*
 * Creates chat message holders through MessageHolder.FACTORY, which picks the view type from each
 * message, then binds them and reads the resulting views. Every test message shares one sender,
 * text, time and city; only the type, the group position and an optional location vary.
 */
package app.chat

import android.view.ContextThemeWrapper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.chat.ChatMessage.MessageGroupPosition
import app.chat.ChatMessage.MessageType
import app.model.Position
import com.priravik.driver.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MessageHolderTest {

    /**
     * Holders are created under a FrameLayout whose context carries a Material light theme.
     */
    private val parent = FrameLayout(ContextThemeWrapper(RuntimeEnvironment.getApplication(), android.R.style.Theme_Material_Light))

    /**
     * The sender id 101 and the city both reappear in the expected sender line next to the name.
     */
    private fun message(type: MessageType, shape: MessageGroupPosition, location: Position?) =
        ChatMessage(1, type, shape, ChatMessage.Sender("101", "Ivan"), "On my way", "12:05", location, "Kyiv")

    /**
     * getViewType picks the view type and create builds the holder for it, so the holder's class
     * follows the message type.
     */
    private fun bound(message: ChatMessage): MessageHolder =
        MessageHolder.FACTORY.create(parent, MessageHolder.FACTORY.getViewType(message)).apply { bind(message) }

    @Test
    fun anIncomingMessageNamesItsSenderOnTheGroupsFirstRowAndOpensItsPosition() {
        val first = message(MessageType.IncomingMessage, MessageGroupPosition.FirstMessageInGroup, Position(50.4, 30.5))
        val holder = bound(first)
        val sender = holder.itemView.findViewById<TextView>(R.id.chatMessageSender)
        // The sender line is the name, then the city, then the id in brackets, then a colon.
        assertEquals("Ivan Kyiv (101):", sender.text.toString())
        assertEquals(View.VISIBLE, sender.visibility)
        assertEquals("On my way", holder.itemView.findViewById<TextView>(R.id.chatMessageText).text.toString())

        var opened: ChatMessage? = null
        // Clicking the location view hands the whole bound message to onLocationClick.
        holder.onLocationClick = { opened = it }
        holder.itemView.findViewById<View>(R.id.chatMessageLocation).performClick()
        assertEquals(first, opened)

        // A middle message of a group hides the sender line, and with no position the location
        // view is hidden too.
        val middle = bound(message(MessageType.IncomingMessage, MessageGroupPosition.MiddleMessageInGroup, null))
        assertEquals(View.GONE, middle.itemView.findViewById<TextView>(R.id.chatMessageSender).visibility)
        assertEquals(View.GONE, middle.itemView.findViewById<View>(R.id.chatMessageLocation).visibility)
    }

    @Test
    fun aMessageForMeAddsTheNickBeforeTheColonAndOwnMessagesAreStatusRows() {
        val forMe = bound(message(MessageType.ForMeMessage, MessageGroupPosition.FirstMessageInGroup, null))
        // For a message addressed to the driver, the string to_lowercase_1n is put between the
        // bracketed id and the colon.
        val nick = parent.context.getString(app.resources3.StringIds.to_lowercase_1n)
        assertEquals("Ivan Kyiv (101) $nick:", forMe.itemView.findViewById<TextView>(R.id.chatMessageSender).text.toString())

        // An outgoing message gets a StatusMessageHolder rather than a plain message holder.
        assertEquals(StatusMessageHolder::class.java, bound(message(MessageType.OutgoingMessage, MessageGroupPosition.LastMessageInGroup, null)).javaClass)
    }
}
