/*
 * Builds AppConfigMapper for dependency injection from twelve Providers, one per sub-mapper.
 * create only stores the Providers, and nothing is resolved until get() is called. get() asks each
 * Provider for its mapper and passes the twelve results to createConfig, which constructs the
 * AppConfigMapper. Each get() call therefore produces a fresh AppConfigMapper.
 */
package di.modules

import javax.inject.Provider
import dagger.internal.Factory

/**
 * Because this class holds Providers rather than mappers, building the factory resolves no
 * sub-mapper; resolution waits for get().
 */
class AppConfigMapperProvider(
    private val placeMapper: Provider<PlaceMapper>,
    private val locationConfigMapper: Provider<LocationConfigMapper>,
    private val gpsPolicyMapper: Provider<GpsPolicyMapper>,
    private val orderReviewTypesMapper: Provider<OrderReviewTypesMapper>,
    private val onlineMapTileSourcesMapper: Provider<OnlineMapTileSourcesMapper>,
    private val sipCredentialsMapper: Provider<SipCredentialsMapper>,
    private val autoCancelInfoMapper: Provider<AutoCancelInfoMapper>,
    private val driverPhotoMapper: Provider<DriverPhotoMapper>,
    private val locationStatusConfigMapper: Provider<LocationStatusConfigMapper>,
    private val defaultWebViewConfigMapper: Provider<DefaultWebViewConfigMapper>,
    private val onboardingsMapper: Provider<OnboardingsMapper>,
    private val flagsMapper: Provider<FlagsMapper>,
) : Factory<AppConfigMapper> {

    /**
     * Each call asks all twelve Providers again, in constructor order, and returns a new
     * AppConfigMapper rather than a cached one.
     */
    override fun get(): AppConfigMapper {
        // The arguments are positional, so their order must follow createConfig's parameter list;
        // because every mapper has a distinct type, a mismatch fails to compile rather than
        // silently swapping mappers.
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
         * JvmStatic lets Java callers invoke create directly on the class, without going through
         * the Companion instance.
         */
        @JvmStatic
        fun create(
            placeMapper: Provider<PlaceMapper>,
            locationConfigMapper: Provider<LocationConfigMapper>,
            gpsPolicyMapper: Provider<GpsPolicyMapper>,
            orderReviewTypesMapper: Provider<OrderReviewTypesMapper>,
            onlineMapTileSourcesMapper: Provider<OnlineMapTileSourcesMapper>,
            sipCredentialsMapper: Provider<SipCredentialsMapper>,
            autoCancelInfoMapper: Provider<AutoCancelInfoMapper>,
            driverPhotoMapper: Provider<DriverPhotoMapper>,
            locationStatusConfigMapper: Provider<LocationStatusConfigMapper>,
            defaultWebViewConfigMapper: Provider<DefaultWebViewConfigMapper>,
            onboardingsMapper: Provider<OnboardingsMapper>,
            flagsMapper: Provider<FlagsMapper>,
        ): AppConfigMapperProvider {
            // Passes the Providers through unchanged and in the same order as the constructor
            // declares them.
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
         * Takes already-resolved mappers, so it can also build an AppConfigMapper outside the
         * injection graph, for example from mappers constructed by hand.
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
            // The positional order here mirrors AppConfigMapper's constructor; changing one
            // without the other breaks compilation.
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
