package app.chat.contact

/**
 * How the driver is named to the other side of a chat: not at all, by nickname, by callsign, or
 * asked each time.
 */
sealed class ListOption {
    object Disable : ListOption()
    object Nickname : ListOption()
    object Callsign : ListOption()
    object Ask : ListOption()
}
