package app.auth.session

/**
 * The session's default web view config: the message the server shows and the city's name.
 */
data class ChatListFragmentInjector(
    val serverMessage: String?,
    val cityName: String?
)
