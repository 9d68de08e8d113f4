package di.modules

/**
 * Only the twelve handles are kept here; no mapper is fetched until get() runs.
 */
class AppConfigMapperProvider(
    private val placeMapper: Ti.a_2<PlaceMapper>,
    private val locationConfigMapper: Ti.a_2<LocationConfigMapper>,
    private val gpsPolicyMapper: Ti.a_2<GpsPolicyMapper>,
    private val orderReviewTypesMapper: Ti.a_2<OrderReviewTypesMapper>,
    private val onlineMapTileSourcesMapper: Ti.a_2<OnlineMapTileSourcesMapper>,
    private val sipCredentialsMapper: Ti.a_2<SipCredentialsMapper>,
    private val autoCancelInfoMapper: Ti.a_2<AutoCancelInfoMapper>,
    private val driverPhotoMapper: Ti.a_2<DriverPhotoMapper>,
    private val locationStatusConfigMapper: Ti.a_2<LocationStatusConfigMapper>,
    private val defaultWebViewConfigMapper: Ti.a_2<DefaultWebViewConfigMapper>,
    private val onboardingsMapper: Ti.a_2<OnboardingsMapper>,
    private val flagsMapper: Ti.a_2<FlagsMapper>,
) : gh.d_2<AppConfigMapper> {

    /**
     * Each call fetches all twelve mappers again and returns a new AppConfigMapper.
     */
    override fun get(): AppConfigMapper {
        // The arguments are positional and must follow the createConfig parameter order. Each
        // mapper has its own type, so a reordered argument fails to compile instead of wiring the
        // wrong mapper.
        return createConfig(
            placeMapper.get(),
            locationConfigMapper.get(),
            gpsPolicyMapper.get(),
            orderReviewTypesMapper.get(),
            onlineMapTileSourcesMapper.get(),
            sipCredentialsMapper.get(),
            autoCancelInfoMapper.get(),
            driverPhotoMapper.get(),
            locationStatusConfigMapper.get(),
            defaultWebViewConfigMapper.get(),
            onboardingsMapper.get(),
            flagsMapper.get(),
        )
    }

    companion object {
        /**
         * Exposed as a static method so Java callers need not go through Companion.
         */
        @JvmStatic
        fun create(
            placeMapper: Ti.a_2<PlaceMapper>,
            locationConfigMapper: Ti.a_2<LocationConfigMapper>,
            gpsPolicyMapper: Ti.a_2<GpsPolicyMapper>,
            orderReviewTypesMapper: Ti.a_2<OrderReviewTypesMapper>,
            onlineMapTileSourcesMapper: Ti.a_2<OnlineMapTileSourcesMapper>,
            sipCredentialsMapper: Ti.a_2<SipCredentialsMapper>,
            autoCancelInfoMapper: Ti.a_2<AutoCancelInfoMapper>,
            driverPhotoMapper: Ti.a_2<DriverPhotoMapper>,
            locationStatusConfigMapper: Ti.a_2<LocationStatusConfigMapper>,
            defaultWebViewConfigMapper: Ti.a_2<DefaultWebViewConfigMapper>,
            onboardingsMapper: Ti.a_2<OnboardingsMapper>,
            flagsMapper: Ti.a_2<FlagsMapper>,
        ): AppConfigMapperProvider {
            // This stores the handles as given and calls get() on none of them.
            return AppConfigMapperProvider(
                placeMapper,
                locationConfigMapper,
                gpsPolicyMapper,
                orderReviewTypesMapper,
                onlineMapTileSourcesMapper,
                sipCredentialsMapper,
                autoCancelInfoMapper,
                driverPhotoMapper,
                locationStatusConfigMapper,
                defaultWebViewConfigMapper,
                onboardingsMapper,
                flagsMapper,
            )
        }

        /**
         * Builds the mapper straight from instances that are already resolved, without the
         * handles.
         */
        fun createConfig(
            placeMapper: PlaceMapper,
            locationConfigMapper: LocationConfigMapper,
            gpsPolicyMapper: GpsPolicyMapper,
            orderReviewTypesMapper: OrderReviewTypesMapper,
            onlineMapTileSourcesMapper: OnlineMapTileSourcesMapper,
            sipCredentialsMapper: SipCredentialsMapper,
            autoCancelInfoMapper: AutoCancelInfoMapper,
            driverPhotoMapper: DriverPhotoMapper,
            locationStatusConfigMapper: LocationStatusConfigMapper,
            defaultWebViewConfigMapper: DefaultWebViewConfigMapper,
            onboardingsMapper: OnboardingsMapper,
            flagsMapper: FlagsMapper,
        ): AppConfigMapper {
            // Positional, in the same order as the AppConfigMapper constructor parameters.
            return AppConfigMapper(
                placeMapper,
                locationConfigMapper,
                gpsPolicyMapper,
                orderReviewTypesMapper,
                onlineMapTileSourcesMapper,
                sipCredentialsMapper,
                autoCancelInfoMapper,
                driverPhotoMapper,
                locationStatusConfigMapper,
                defaultWebViewConfigMapper,
                onboardingsMapper,
                flagsMapper,
            )
        }
    }
}
