package support

import app.model.Link

/**
 * One row of the support screen, as the repository maps it from the server: a title, a subtitle
 * and the link a tap opens (the feedback screen, the browser, or an in-app web page).
 */
data class IgnoreController(val title: String, val subTitle: String, val link: Link) {

    /** The link's value names the row in analytics. */
    val id: String
        get() = link.value

    /** The link as the row's option; its type is reported with the tap. */
    val option: Link
        get() = link

    fun title(): String = title

    fun subtitle(): String = subTitle

    /** What a tap does; the row answers for itself. */
    fun action(): IgnoreController = this

    /** The feedback row opens the feedback screen. */
    fun isGroup(): Boolean = link.isFeedback()

    /** Outside links go to the browser. */
    fun isLink(): Boolean = link.isOutside()

    fun link(): String = link.value

    /** A Telegram link the browser can't open gets its own message. */
    fun isError(): Boolean = link.isTelegram()
}
