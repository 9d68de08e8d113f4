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
import Ti.a_2
import gh.d_2

/**
 * Every get() builds a new UpdateParamsFactory, so cached GPS and memory state is never shared
 * between the instances it returns.
 */
class UpdateParamsFactory_Factory(
    private val mobileCellHelper: a_2<MobileCellCollector>,
    private val stateRepository: a_2<DriverStateRepository>,
    private val airModeRepository: a_2<AirModeStore>,
    private val analytics: a_2<EventTracker>,
    private val currentOrderRepository: a_2<OrderInfoStore>,
    private val locationValidator: a_2<LocationFilter>,
    private val getSoundVolume: a_2<MemoryVolumeSource>,
    private val getSoundStream: a_2<MemorySoundStreamProvider>,
    private val getAdvertisingId: a_2<AdvertisingIdReader>,
) : d_2<UpdateParamsFactory> {

    /**
     * Each provider is read at call time, so every instance receives the values current at that
     * moment.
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
         * This only stores the providers. None of them is read until get().
         */
        @JvmStatic
        fun create(
            mobileCellHelper: a_2<MobileCellCollector>,
            stateRepository: a_2<DriverStateRepository>,
            airModeRepository: a_2<AirModeStore>,
            analytics: a_2<EventTracker>,
            currentOrderRepository: a_2<OrderInfoStore>,
            locationValidator: a_2<LocationFilter>,
            getSoundVolume: a_2<MemoryVolumeSource>,
            getSoundStream: a_2<MemorySoundStreamProvider>,
            getAdvertisingId: a_2<AdvertisingIdReader>,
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
         * Takes already-resolved dependencies. The parameters follow the constructor's order.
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
