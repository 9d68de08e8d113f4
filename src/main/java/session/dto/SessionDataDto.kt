package session.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Session data of a successful login: the session's token and the settings that
 * di.modules.AppConfigMapper turns into SessionData. serverTimestamp is in seconds.
 */
@Serializable
@SerialName("com.priravik.session.dto.SessionDataDto")
class SessionDataDto(
    @SerialName("Token")
    val token: String,
    @SerialName("BaseId")
    val baseId: Int? = null,
    @SerialName("DriverId")
    val driverId: Int? = null,
    @SerialName("ServerTimestamp")
    val serverTimestamp: Long = 0,
    @SerialName("OrganizationName")
    val organizationName: String? = null,
    @SerialName("PlaceId")
    val placeId: Int? = null,
    @SerialName("FeedTimes")
    val feedTimes: String? = null,
    @SerialName("AgreementUrl")
    val agreementUrl: String? = null,
    @SerialName("OrderRouteEndError")
    val orderRouteEndError: Int? = null,
    @SerialName("MapStyleUrl")
    val mapStyleUrl: String? = null
)
