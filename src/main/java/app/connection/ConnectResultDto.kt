package app.connection

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing AnalyticsTransferUrl decodes as null; any other missing field fails decoding.
 */
@Serializable
data class ConnectResultDto(
    @SerialName("Host")
    val host: String,

    @SerialName("Token")
    val tokenMask: String,

    @SerialName("WebSocketHost")
    val webSocketHost: String,

    @SerialName("AnalyticsTransferUrl")
    val analyticsTransferUrl: String? = null,
) {
    /**
     * Renames webSocketHost to socketHost and analyticsTransferUrl to analyticsHost.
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
