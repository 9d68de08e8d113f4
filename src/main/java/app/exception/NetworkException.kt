package app.exception

/**
 * A failed server response. It is silent when a universal dialog has already shown it, so no
 * screen shows its text again.
 */
interface NetworkException {
    val message: String?
    val isShownByUniversalDialog: Boolean
    val url: String

    val isSilent: Boolean
        get() = isShownByUniversalDialog

    /** The server's error code, when the response carries one. */
    fun code(): String? = null

    /** The message with the request it came from, for logs. */
    fun errorMessage(): String = "$message ($url)"
}
