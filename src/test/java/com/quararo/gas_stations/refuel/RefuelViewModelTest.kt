/*
 * Follows a refuel on RefuelViewModel against a GasStationApi proxy that answers every method with
 * one RefuelInfoDto built from the current status. The status starts as waiting and changes only
 * when cancelRefill is called. So the assertions after reloadRefuelInfo show that this path issued
 * the cancel. Analytics events are collected by name.
 */
package com.quararo.gas_stations.refuel

import analytics.EventParams
import analytics.EventTracker
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import app.lanvenix.FuelStationMapApi
import com.priravik.remote.dto.SimpleListItem
import gasstations.FetchGasStationsUseCase
import gasstations.GasStationApi
import gasstations.GasStationService
import gasstations.LookupUseCase
import gasstations.RefuelInfoDto
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The refuel screen: the pump's state read from the server, and a cancel that ends it. */
@RunWith(RobolectricTestRunner::class)
class RefuelViewModelTest {

    private val events = mutableListOf<String>()
    /**
     * Shared by every answer and read each time the proxy builds a response.
     */
    private var status = RefuelInfoDto.RefuelStatusDto("BENZUBER_NEW", "Waiting")

    private val api = Proxy.newProxyInstance(
        GasStationApi::class.java.classLoader, arrayOf(GasStationApi::class.java)
    ) { _, method, _ ->
        if (method.name == "cancelRefill") status = RefuelInfoDto.RefuelStatusDto("BENZUBER_CLOSED_CANCEL", "Cancelled")
        // Same id, item list and uid r-7 for any method; only the status varies.
        RefuelInfoDto(1, listOf(SimpleListItem(title = "Pump", subTitle = "2")), "r-7", status)
    } as GasStationApi

    private val tracker = object : EventTracker {
        // Records each event name; the test expects exactly one over the whole run.
        override fun logEventWithParams(name: String, params: EventParams?): Boolean = events.add(name)
    }

    @Test
    fun aRunningRefuelIsFollowedUntilItIsCancelled() {
        val service = GasStationService(api)
        val viewModel = RefuelViewModel(
            SavedStateHandle(mapOf("refuel_uid" to "r-7", "fuelId" to "A95", "refuel_finished" to false)),
            FuelStationMapApi(tracker), LookupUseCase(service), { FetchGasStationsUseCase(service) }
        )
        // The view model loads on construction, and idling lets that first, still waiting, answer
        // arrive.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Waiting", viewModel.refuelState.value!!.status.text)
        assertEquals(false, viewModel.refuelState.value!!.status.isFinished)

        viewModel.reloadRefuelInfo()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Cancelled", viewModel.refuelState.value!!.status.text)
        assertEquals(true, viewModel.refuelState.value!!.status.isFinished)
        assertEquals(1, events.size)
    }
}
