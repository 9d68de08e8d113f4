/*
 * Turns delete-type push messages into PushMessageInteractor calls, one per type string.
 * isDeleteMessage tells callers whether handle would act on a message.
 */
package app.push2

import app.logging.Log
import app.push.PushMessageInteractor
import com.priravik.remote.dto.push.PushMessage

class PushDeleteHandler(private val messagesInteractor: PushMessageInteractor) {

    suspend fun handle(message: PushMessage) {
        // Types outside the three below match no branch and make no call; isDeleteMessage accepts
        // exactly the same three.
        when (message.type) {
            "DELETE_ALL_FORCE" -> {
                Log.debug("Delete all messages")
                messagesInteractor.clearSent()
            }
            "DELETE_ALL" -> {
                Log.debug("Delete unread messages")
                messagesInteractor.resetDelivery()
            }
            "DELETE" -> {
                Log.debug("Delete message with id ${message.serverMessageId}")
                messagesInteractor.markDelivered(message)
            }
        }
    }

    fun isDeleteMessage(message: PushMessage): Boolean {
        return message.type in listOf(
            "DELETE_ALL_FORCE", "DELETE_ALL", "DELETE"
        )
    }
}
