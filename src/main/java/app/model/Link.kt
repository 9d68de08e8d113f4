/*
 * Link holds a target string and a LinkType parsed from server names; its checks read either the
 * type or the raw value.
 */
package app.model

data class Link @JvmOverloads constructor(
    val value: String,
    val type: LinkType = LinkType.Outside
) {

    /**
     * Checks only the value, so the type does not matter here.
     */
    fun isFeedback() = value == "feedback"

    fun isDeeplink() = type is LinkType.Deeplink

    fun isTelegram() = value.startsWith("tg://")

    fun isInternal() = type is LinkType.Internal

    fun isOutside() = type is LinkType.Outside

    sealed interface LinkType {

        data object Internal : LinkType

        data object Deeplink : LinkType

        data object Outside : LinkType

        data class Unknown(val value: String): LinkType

        /**
         * Unrecognized names become Unknown, for which isInternal, isDeeplink and isOutside are
         * all false.
         */
        companion object LinkTypeFactory {

            // Maps the server's link type name to a LinkType
            fun fromValue(value: String): LinkType = when (value) {
                "Link" -> Internal
                "Deeplink" -> Deeplink
                "OUTSIDE_LINK" -> Outside
                else -> Unknown(value)
            }

        }
    }

    companion object {

        @JvmStatic
        val FEEDBACK = Link(
            value = "feedback",
            type = LinkType.Internal
        )

    }
}
