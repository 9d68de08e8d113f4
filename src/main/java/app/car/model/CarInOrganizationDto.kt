package app.car.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A car of an organization as the server's "Autos" list sends it (same keys as
 * com.priravik.remote.dto.CarInOrganization); toDomainCar turns it into CarInOrganization.
 */
@Serializable
data class CarInOrganizationDto(
    @SerialName("Id") val id: Long? = null,
    @SerialName("StatusName") val name: String? = null,
    @SerialName("StatusCode") val status: Status? = null,
    @SerialName("StatusColor") val color: String? = null,
    @SerialName("DriverAutoBundle") val driverBundleId: Long? = null,
    @SerialName("IsReadOnly") val canEdit: Int? = null,
) {
    @Serializable
    enum class Status {
        @SerialName("FreeRide") FREE_RIDE,
        @SerialName("InWork") IN_WORK,
        @SerialName("Active") ACTIVE,
        @SerialName("Blocked") BLOCKED,
    }
}
