/*
 * Describes a channel by id, title, optional subtitle, message count and a sealed kind, where only
 * Chat holds chat settings and Other holds a link.
 */
package channel

import app.model.Link

data class Channel(
    val id: String,
    val title: String,
    val subtitle: String?,
    val messagesCount: Int,
    val type: ChannelType,
) {

    /**
     * Builds a channel from just a count and kind, with empty id and title and no subtitle.
     */
    constructor(messagesCount: Int, type: ChannelType) : this(
            id = "",
            title = "",
            subtitle = null,
            messagesCount = messagesCount,
            type = type,
    )

    sealed interface ChannelType {

        data class Chat(
            val messagesLimit: Int?,
            val allowSendLocation: Boolean,
        ) : ChannelType

        data object Notification : ChannelType {
            override fun toString() = "Notification"
        }

        data object Announcement : ChannelType

        data object Survey : ChannelType

        data class Other(val link: Link) : ChannelType
    }
}
