/*
 * Dagger-style factory that builds `UpdateParamsFactory` from nine providers. `create` only wraps
 * the providers, and `newInstance` calls the constructor directly. `get` pulls one value from
 * every provider on each call and passes them to `newInstance`, so each call yields a new
 * `UpdateParamsFactory` with its own empty GPS and memory caches.
 */
package com.priravik.driver.feature.commandinvoker.command

import advertising.AdvertisingIdReader
import air.AirModeStore
import air.DriverStateRepository
import air.OrderInfoStore
import analytics.EventTracker
import app.location4.LocationFilter
import app.netinfo.MobileCellCollector
import app.provider3.MemorySoundStreamProvider
import sound.volume.MemoryVolumeSource
import javax.inject.Provider
import dagger.internal.Factory

class UpdateParamsFactory_Factory(
    private val mobileCellHelper: Provider<MobileCellCollector>,
    private val stateRepository: Provider<DriverStateRepository>,
    private val airModeRepository: Provider<AirModeStore>,
    private val analytics: Provider<EventTracker>,
    private val currentOrderRepository: Provider<OrderInfoStore>,
    private val locationValidator: Provider<LocationFilter>,
    private val getSoundVolume: Provider<MemoryVolumeSource>,
    private val getSoundStream: Provider<MemorySoundStreamProvider>,
    private val getAdvertisingId: Provider<AdvertisingIdReader>,
) : Factory<UpdateParamsFactory> {

    /**
     * Providers are read here rather than at construction, so each call sees whatever instances
     * the providers hand out now.
     */
    override fun get(): UpdateParamsFactory {
        return newInstance(
            mobileCellHelper.get(),
            stateRepository.get(),
            airModeRepository.get(),
            analytics.get(),
            currentOrderRepository.get(),
            locationValidator.get(),
            getSoundVolume.get(),
            getSoundStream.get(),
            getAdvertisingId.get(),
        )
    }

    companion object {
        /**
         * Stores the providers unread; nothing is resolved until `get`.
         */
        @JvmStatic
        fun create(
            mobileCellHelper: Provider<MobileCellCollector>,
            stateRepository: Provider<DriverStateRepository>,
            airModeRepository: Provider<AirModeStore>,
            analytics: Provider<EventTracker>,
            currentOrderRepository: Provider<OrderInfoStore>,
            locationValidator: Provider<LocationFilter>,
            getSoundVolume: Provider<MemoryVolumeSource>,
            getSoundStream: Provider<MemorySoundStreamProvider>,
            getAdvertisingId: Provider<AdvertisingIdReader>,
        ): UpdateParamsFactory_Factory {
            return UpdateParamsFactory_Factory(
                mobileCellHelper,
                stateRepository,
                airModeRepository,
                analytics,
                currentOrderRepository,
                locationValidator,
                getSoundVolume,
                getSoundStream,
                getAdvertisingId,
            )
        }

        /**
         * Arguments are passed by position, so their order must match the `UpdateParamsFactory`
         * constructor exactly. Two parameters of the same type swapped here would still compile.
         */
        @JvmStatic
        fun newInstance(
            mobileCellHelper: MobileCellCollector,
            stateRepository: DriverStateRepository,
            airModeRepository: AirModeStore,
            analytics: EventTracker,
            currentOrderRepository: OrderInfoStore,
            locationValidator: LocationFilter,
            getSoundVolume: MemoryVolumeSource,
            getSoundStream: MemorySoundStreamProvider,
            getAdvertisingId: AdvertisingIdReader,
        ): UpdateParamsFactory {
            return UpdateParamsFactory(
                mobileCellHelper,
                stateRepository,
                airModeRepository,
                analytics,
                currentOrderRepository,
                locationValidator,
                getSoundVolume,
                getSoundStream,
                getAdvertisingId,
            )
        }
    }
}
