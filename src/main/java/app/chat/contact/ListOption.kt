package app.chat.contact

/**
 * How the driver is named to the other side of a chat: not at all, by nickname, by callsign, or
 * asked each time.
 */
sealed class ListOption {
    object Disable : ListOption()
    object Nickname : NickOption()
    object Callsign : CallsignOption()
    object Ask : DialogOption()

    /** The kinds the chat screen tells apart when an address is tapped. */
    sealed class NickOption : ListOption()
    sealed class CallsignOption : ListOption()
    sealed class DialogOption : ListOption()

    /** The settings list shows the options in this order. */
    companion object {
        val First: ListOption get() = Disable
        val Second: ListOption get() = Nickname
        val Third: ListOption get() = Callsign
        val Fourth: ListOption get() = Ask
    }
}
