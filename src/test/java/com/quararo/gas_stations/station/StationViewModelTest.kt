/*
 * Drives StationViewModel against a GasStationApi proxy that knows only getGasStationPumps and
 * refillPump and throws for anything else. The card balance goes into a CacheStore through one
 * VirtualCardRepository, and the view model reads it through another on the same store. After a
 * pump and a fuel are picked, entered liters are checked against that balance. The near-station
 * check and the start then run, and refillPump's body is recorded for checking. The driver's
 * position is the application's static, set per test and cleared afterwards.
 */
package com.quararo.gas_stations.station

import analytics.EventParams
import analytics.EventTracker
import android.location.Location
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import app.PriravikApplication
import app.cache2.CacheStore
import app.currency.CurrencySymbolReader
import app.currency.CurrencySymbolRepository
import app.lanvenix.FuelStationMapApi
import app.virtualcard.VirtualCard
import app.virtualcard.VirtualCardReader
import app.virtualcard.VirtualCardRepository
import com.quararo.gas_stations.logic.InputError
import com.quararo.gas_stations.logic.StartRefuelWarning
import gasstations.GasStationApi
import gasstations.GasStationPumpsDto
import gasstations.GasStationPumpsDto.GasStationPumpDto
import gasstations.GasStationService
import gasstations.RefuelInfoDto
import gasstations.RemoteLookupUseCase
import gasstations.RemoteRepository
import gasstations.StartGasRefuelBody
import gasstations.StartGasRefuelUseCase
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The station screen: pick a pump and a fuel, enter liters against the card's balance, start a refuel. */
@RunWith(RobolectricTestRunner::class)
class StationViewModelTest {

    private val refills = mutableListOf<StartGasRefuelBody>()

    private val api = Proxy.newProxyInstance(
        GasStationApi::class.java.classLoader, arrayOf(GasStationApi::class.java)
    ) { _, method, args ->
        when (method.name) {
            "getGasStationPumps" -> GasStationPumpsDto(listOf(
                GasStationPumpDto("p1", 1, 1, listOf(GasStationPumpDto.FuelTypeDto("A95", "Petrol", "1.50", 1.5)))
            ))
            "refillPump" -> {
                // The third argument is the body, after the station and pump uids.
                refills.add(args[2] as StartGasRefuelBody)
                RefuelInfoDto(1, emptyList(), "r-7", RefuelInfoDto.RefuelStatusDto("BENZUBER_NEW", "Waiting"))
            }
            else -> error(method.name)
        }
    } as GasStationApi

    private val tracker = object : EventTracker {
        override fun logEventWithParams(name: String, params: EventParams?): Boolean = true
    }

    /**
     * Runs everything queued on the main looper, so results posted there are delivered before the
     * next assertion.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The driver's position is a static that later tests read. */
    @After
    fun forgetPosition() {
        PriravikApplication.lastLocation = null
    }

    @Test
    fun litersAreCheckedAgainstTheCardAndTheRefuelStartsForThePickedPumpAndFuel() {
        // Same coordinates as the station's position given in the saved state below.
        PriravikApplication.lastLocation = Location("").apply { latitude = 55.0; longitude = 37.0 }
        val cache = CacheStore()
        // A balance of 10.0, against which liters times the 1.5 price are checked.
        VirtualCardRepository(cache).set(VirtualCard("10.00", 10.0))
        val viewModel = StationViewModel(
            SavedStateHandle(mapOf(
                "gas_station_uid" to "s1", "gas_station_name" to "Station", "ordering_procedure" to "ORDER_BEFORE",
                "gas_station_latitude" to 55.0f, "gas_station_longitude" to 37.0f
            )),
            "", FuelStationMapApi(tracker), { RemoteLookupUseCase(RemoteRepository(api)) },
            { StartGasRefuelUseCase(GasStationService(api)) },
            CurrencySymbolReader(CurrencySymbolRepository(cache)), VirtualCardReader(VirtualCardRepository(cache))
        )
        idle()
        viewModel.selectPump("p1")
        viewModel.selectFuelType("A95")
        idle()

        // 10 liters at 1.5 cost 15, above the 10 balance, so this gives a sum error.
        viewModel.onLitersEntered(10.0)
        idle()
        assertEquals(InputError.SumError, viewModel.inputError.value)
        // 1 liter costs 1.5, within the balance, yet is rejected with a liters error.
        viewModel.onLitersEntered(1.0)
        idle()
        assertEquals(InputError.LitersError, viewModel.inputError.value)
        // 4 liters cost 6, within the balance, so no error remains and the refuel is enabled.
        viewModel.onLitersEntered(4.0)
        idle()
        assertEquals(null, viewModel.inputError.value)
        assertEquals(true, viewModel.refuelEnabled.value)

        // With the driver at the station's coordinates, the check yields the first warning.
        viewModel.checkNearStation()
        idle()
        assertEquals(StartRefuelWarning.FirstWarning, viewModel.startWarning.value)
        viewModel.startRefuel("s1")
        idle()
        // The refuel uid comes from refillPump's answer, the fuel is the one picked and the flag
        // is false.
        assertEquals(Triple("r-7", "A95", false), viewModel.refuelStarted.value)
        // The sum sent is 4 liters times 1.5, that is 6.
        assertEquals(6.0, refills.single().sum!!, 0.001)
    }

    @Test
    fun thePumpsAreShownBeforeTheDriversPositionIsKnown() {
        // Set explicitly, since another test class may have left the static set.
        PriravikApplication.lastLocation = null
        val cache = CacheStore()
        val viewModel = StationViewModel(
            SavedStateHandle(mapOf(
                "gas_station_uid" to "s1", "gas_station_name" to "Station", "ordering_procedure" to "ORDER_BEFORE",
                "gas_station_latitude" to 55.0f, "gas_station_longitude" to 37.0f
            )),
            "", FuelStationMapApi(tracker), { RemoteLookupUseCase(RemoteRepository(api)) },
            { StartGasRefuelUseCase(GasStationService(api)) },
            CurrencySymbolReader(CurrencySymbolRepository(cache)), VirtualCardReader(VirtualCardRepository(cache))
        )
        idle()
        // The pumps load and progress ends with no position known.
        assertEquals(listOf("p1"), viewModel.pumpItems.value?.map { it.pump.uid })
        assertEquals(false, viewModel.progress.value)
    }
}
