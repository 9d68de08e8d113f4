/*
 * Deserializable wire form of a channel with short serial names, turned into a Channel by
 * toChannel, which picks the channel kind from the key.
 */
package channel

import android.webkit.URLUtil
import app.model.Link
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.quararo.chat_list.channel.logic.ChannelResponse")
data class ChannelResponse(
    @SerialName("k")
    val key: String,
    @SerialName("v")
    val title: String,
    @SerialName("s")
    val subtitle: String?,
    @SerialName("d")
    val messagesLimit: Int?,
    @SerialName("c")
    val allowSendLocation: Int?,

    @SerialName("Count")
    val count: Int?

) {

    fun toChannel(): Channel {
        // The key "3" marks the survey channel, a web URL key marks an external link channel
        val type = when {
            key == "3"                    -> {
                Channel.ChannelType.Survey
            }
            // Checked only after the survey key, so any http or https key becomes an Other link
            // channel.
            URLUtil.isNetworkUrl(key) -> {
                Channel.ChannelType.Other(link = Link(key))
            }
            else                          -> {
                Channel.ChannelType.Chat(
                    messagesLimit = messagesLimit,
                    allowSendLocation = allowSendLocation == 1
                )
            }
        }

        return Channel(key, title, subtitle, count ?: 0, type)
    }
}
