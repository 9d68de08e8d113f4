package session.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A system problem that a login response lists for the driver (same keys as the system
 * notifications' problems).
 */
@Serializable
data class SystemProblemDto(
    @SerialName("Code")
    val code: String = "",
    @SerialName("Name")
    val title: String = "",
    @SerialName("Description")
    val description: String = "",
    @SerialName("Criticality")
    val criticality: CriticalityDto? = null,
    @SerialName("Buttons")
    val buttons: List<ButtonDto>? = null
) {
    @Serializable
    enum class CriticalityDto {
        @SerialName("Critical")
        CRITICAL,

        @SerialName("High")
        HIGH,

        @SerialName("Medium")
        MEDIUM,

        @SerialName("Low")
        LOW
    }

    @Serializable
    data class ButtonDto(
        @SerialName("Title")
        val title: String = "",
        @SerialName("Url")
        val deeplink: String = ""
    )
}
