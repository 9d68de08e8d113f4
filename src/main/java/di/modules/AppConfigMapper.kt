/*
 * Converts the login session DTO into the app's SessionData model. Twelve injected mappers each
 * take the whole DTO and build one structured field, while simple values are copied straight
 * across. The class keeps no state besides those mappers, so map can be called repeatedly with
 * different DTOs.
 */
package di.modules

import app.auth.session.SessionData
import app.model.Time
import java.util.concurrent.TimeUnit
import session.dto.SessionDataDto

/**
 * The constructor's parameter order is matched position by position in
 * AppConfigMapperProvider.createConfig, so adding or reordering a mapper means changing both
 * places.
 */
class AppConfigMapper(
    private val placeMapper: PlaceMapper,
    private val locationConfigMapper: LocationConfigMapper,
    private val gpsPolicyMapper: GpsPolicyMapper,
    private val orderReviewTypesMapper: OrderReviewTypesMapper,
    private val onlineMapTileSourcesMapper: OnlineMapTileSourcesMapper,
    private val sipCredentialsMapper: SipCredentialsMapper,
    private val autoCancelInfoMapper: AutoCancelInfoMapper,
    private val driverPhotoMapper: DriverPhotoMapper,
    private val locationStatusConfigMapper: LocationStatusConfigMapper,
    private val defaultWebViewConfigMapper: DefaultWebViewConfigMapper,
    private val onboardingsMapper: OnboardingsMapper,
    private val flagsMapper: FlagsMapper,
) {

    /**
     * serverTimestamp is read as seconds, so 90 becomes a Time of 90 seconds. Plain fields are
     * copied unchanged.
     */
    fun map(dto: SessionDataDto): SessionData {
        // Sub-mappers receive the full DTO rather than a single field, so each one chooses which
        // DTO values it reads; an exception thrown by any of them aborts the whole mapping.
        return SessionData(
            baseId = dto.baseId,
            driverId = dto.driverId,
            loginServerTime = Time(dto.serverTimestamp, TimeUnit.SECONDS),
            organizationName = dto.organizationName,
            currencySymbol = dto.currencySymbol,
            place = placeMapper.map(dto),
            locationConfig = locationConfigMapper.map(dto),
            gpsPolicy = gpsPolicyMapper.map(dto),
            orderReviewTypes = orderReviewTypesMapper.map(dto),
            feedTimes = dto.feedTimes,
            agreementUrl = dto.agreementUrl,
            mapOnlineTileSources = onlineMapTileSourcesMapper.map(dto),
            sipCredentials = sipCredentialsMapper.map(dto),
            orderAutoCancelInfo = autoCancelInfoMapper.map(dto),
            driverPhoto = driverPhotoMapper.map(dto),
            locationStatusConfig = locationStatusConfigMapper.map(dto),
            orderRouteEndError = dto.orderRouteEndError,
            defaultWebViewConfig = defaultWebViewConfigMapper.map(dto),
            mapStyleUrl = dto.mapStyleUrl,
            onboardings = onboardingsMapper.map(dto),
            flags = flagsMapper.map(dto),
        )
    }
}
