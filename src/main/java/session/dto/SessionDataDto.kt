package session.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Session data of a successful login: the session's token and the settings that
 * di.modules.AppConfigMapper turns into SessionData. serverTimestamp, LocationWindowTime and
 * AutoCancelTime are in seconds; Flags names the flags that are on.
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
    val mapStyleUrl: String? = null,
    @SerialName("CurrencySymbol")
    val currencySymbol: String? = null,
    @SerialName("PlaceLatitude")
    val placeLatitude: Double? = null,
    @SerialName("PlaceLongitude")
    val placeLongitude: Double? = null,
    @SerialName("LocationMaxRadius")
    val locationMaxRadius: Int? = null,
    @SerialName("LocationWindowTime")
    val locationWindowTime: Long? = null,
    @SerialName("GpsPolicy")
    val gpsPolicy: String? = null,
    @SerialName("OrderReviewTypes")
    val orderReviewTypes: List<ReviewType> = emptyList(),
    @SerialName("MapTileSources")
    val mapTileSources: List<TileSource> = emptyList(),
    @SerialName("Sip")
    val sip: Sip? = null,
    @SerialName("AutoCancelType")
    val autoCancelType: Int? = null,
    @SerialName("AutoCancelTime")
    val autoCancelTime: Long? = null,
    @SerialName("PhotoPreviewUrl")
    val photoPreviewUrl: String? = null,
    @SerialName("PhotoUrl")
    val photoUrl: String? = null,
    @SerialName("StatusRadius")
    val statusRadius: Int? = null,
    @SerialName("InplaceRadius")
    val inplaceRadius: Int? = null,
    @SerialName("ZoneRadius")
    val zoneRadius: Int? = null,
    @SerialName("ServerMessage")
    val serverMessage: String? = null,
    @SerialName("CityName")
    val cityName: String? = null,
    @SerialName("Onboardings")
    val onboardings: List<String> = emptyList(),
    @SerialName("Flags")
    val flags: List<String> = emptyList()
) {
    /** An order review type the driver may give: code, name, positive or not, comment required or not. */
    @Serializable
    class ReviewType(
        @SerialName("Code") val code: String,
        @SerialName("Name") val name: String,
        @SerialName("IsPositive") val isPositive: Boolean = false,
        @SerialName("IsCommentRequired") val isCommentRequired: Boolean = false
    )

    /** An online map tile source with its vector and/or raster tile address. */
    @Serializable
    class TileSource(
        @SerialName("Id") val id: String,
        @SerialName("Name") val name: String,
        @SerialName("MaxZoom") val maxZoom: Int = 0,
        @SerialName("VectorUrl") val vectorUrl: String? = null,
        @SerialName("RasterUrl") val rasterUrl: String? = null
    )

    /** The SIP account of the driver's VoIP line. */
    @Serializable
    class Sip(
        @SerialName("Username") val username: String,
        @SerialName("Password") val password: String,
        @SerialName("Server") val server: String,
        @SerialName("StunServer") val stunServer: String = ""
    )
}
