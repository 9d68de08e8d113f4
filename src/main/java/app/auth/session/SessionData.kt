package app.auth.session

import app.di.provider.OrderReviewType
import app.model.Time

/**
 * loginServerTime, gpsPolicy, the three lists and flags are never null; lists may still be empty.
 * Every other field may be null, so readers must handle its absence.
 */
data class SessionData(
    val baseId: Int?,
    val driverId: Int?,
    val loginServerTime: Time,
    val organizationName: String?,
    val currencySymbol: String?,
    val place: Place?,
    val locationConfig: LocationConfig?,
    val gpsPolicy: ValidationLevel,
    val orderReviewTypes: List<OrderReviewType>,
    val feedTimes: String?,
    val agreementUrl: String?,
    val mapOnlineTileSources: List<MapOnlineTileSource>,
    val sipCredentials: SipCredentials?,
    val orderAutoCancelInfo: OrderAutoCancelInfo?,
    val driverPhoto: DriverPhoto?,
    val locationStatusConfig: OptionsRemoteRepository?,
    val orderRouteEndError: Int?,
    val defaultWebViewConfig: ChatListFragmentInjector?,
    val mapStyleUrl: String?,
    val onboardings: List<ModeOption>,
    val flags: Flags2
)
