/*
 * Holds the host-detection reply and maps it into the app's Connection model.
 */
package app.connection

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ConnectResultDto(
    @SerialName("Host")
    @SerializedName("Host")
    val host: String,

    @SerialName("Token")
    @SerializedName("Token")
    val tokenMask: String,

    @SerialName("WebSocketHost")
    @SerializedName("WebSocketHost")
    val webSocketHost: String,

    @SerialName("AnalyticsTransferUrl")
    @SerializedName("AnalyticsTransferUrl")
    val analyticsTransferUrl: String? = null,
) {
    /**
     * Renames fields on the way: Token becomes tokenMask and WebSocketHost becomes socketHost. The
     * analytics URL may be null.
     */
    fun toConnection(): Connection {
        return Connection(
            host = host,
            tokenMask = tokenMask,
            socketHost = webSocketHost,
            analyticsHost = analyticsTransferUrl,
        )
    }
}
