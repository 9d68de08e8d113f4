package app.chat

import app.model.Position

data class ChatMessage(
    val id: Long,
    val type: MessageType,
    val shape: MessageGroupPosition,
    val sender: Sender?,
    val text: String,
    val time: String,
    val location: Position?,
    val city: String?,
) {
    val isFirstInGroup: Boolean
        get() = shape is MessageGroupPosition.FirstMessageInGroup

    val isForMe: Boolean
        get() = type is MessageType.ForMeMessage

    val isOutgoing: Boolean
        get() = type is MessageType.OutgoingMessage

    data class Sender(
        val callsign: String,
        val nick: String?,
    ) {
        // A chat row names the sender by nick, with the callsign after it in brackets.
        fun name(): String? = nick

        fun role(): String = callsign
    }

    sealed interface MessageGroupPosition {
        data object FirstMessageInGroup : MessageGroupPosition
        data object MiddleMessageInGroup : MessageGroupPosition
        data object LastMessageInGroup : MessageGroupPosition
    }

    /**
     * Not sealed, so a when over the message types needs an else branch.
     */
    interface MessageType {
        data object OutgoingMessage : MessageType
        data object IncomingMessage : MessageType
        data object ForMeMessage : MessageType
        /**
         * The only type that carries data: the panicId of the help request.
         */
        data class HelpMessage(
            val panicId: String,
        ) : MessageType

        data object WarningMessage : MessageType
    }
}
