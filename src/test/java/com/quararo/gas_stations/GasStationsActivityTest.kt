/*
 * Runs the gas-station screens inside DriverApp with a driver logged in by the LoggedInDriver
 * rule, and walks one refuel through the real views. The test seeds the rule's backend with one
 * station, one pump and one fuel, and sets the static last location and the foreground flag. It
 * then starts DriverService, lets GasStationsNavigator start the screen from a plain activity, and
 * taps through the list, pumps, fuels, liters and the confirm dialog. Every wait goes through
 * session.settle with a condition on the views, and the final status change is driven from the
 * backend side.
 */
package com.quararo.gas_stations

import android.content.Intent
import android.location.Location
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.PriravikApplication
import app.navigation3.GasStationsNavigator
import backend.DriverServicesEndpoints.Fuel
import backend.DriverServicesEndpoints.Pump
import backend.DriverServicesEndpoints.Station
import backend.LoggedInDriver
import com.priravik.driver.DriverApp
import com.priravik.driver.ManifestProvidersRunner
import com.priravik.driver.R
import com.priravik.driver.service.DriverService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The gas stations opened by their navigator under DriverApp against the stand-in: the stations
 * around the driver are listed, a tapped one shows its pumps and fuels, litres asked for at a pump
 * start a refuel (paid with the fuel card the driver's update carries), whose status follows the
 * station's.
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = DriverApp::class)
class GasStationsActivityTest {

    @get:Rule
    val session = LoggedInDriver()

    /**
     * Kept so forget() can destroy the service; it stays null if the test fails before starting
     * it, which the safe call allows.
     */
    private var service: ServiceController<DriverService>? = null

    @After
    fun forget() {
        service?.destroy()
        // These application statics outlive the test, so they are put back to their defaults for
        // later tests.
        PriravikApplication.isForeground = false
        PriravikApplication.lastLocation = null
    }

    /**
     * Measures with spec 0 and lays out at a fixed 1080x1920, giving the RecyclerView bounds so it
     * binds its rows before they are read; only the child views it laid out are returned.
     */
    private fun RecyclerView.rows(): List<View> {
        measure(0, 0); layout(0, 0, 1080, 1920)
        return (0 until childCount).map { getChildAt(it) }
    }

    @Test
    fun aRefuelAskedForAtAStationsPumpIsFollowedUntilTheStationFinishesIt() {
        val driver = session.login()
        driver.virtualCard = 500.0
        driver.virtualCardName = "City fuel"
        val petrol = Fuel("A95", "Petrol 95", 2.0)
        // The one station sits within about a thousandth of a degree of the last location set
        // below, and its single pump p-1 sells only the A95 fuel.
        session.backend.services.stations += Station("st-1", "North station", "Main st. 1", 55.751, 37.618, "ORDER_BEFORE", listOf(Pump("p-1", 1, listOf(petrol))))
        session.backend.services.fuelFilters["A95"] = "Petrol 95"
        PriravikApplication.lastLocation = Location("gps").apply { latitude = 55.75; longitude = 37.617 }
        PriravikApplication.isForeground = true
        // The driver service is created and bound before the screen opens, so it is already
        // running while the screen loads.
        service = Robolectric.buildService(DriverService::class.java).create().also { it.get().onBind(Intent()) }
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        GasStationsNavigator().openGasStations(host, null)
        // The intent the navigator started from the host is replayed to build GasStationsActivity,
        // so the screen gets exactly the extras the navigator put in.
        val activity = Robolectric.buildActivity(GasStationsActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()

        val stations = activity.findViewById<RecyclerView>(R.id.rvGasStations)
        session.settle { stations.rows().map { it.findViewById<TextView>(R.id.titleText).text.toString() } == listOf("North station") }
        stations.rows()[0].performClick()

        // Looked up anew on each call, since this list may not exist yet right after the station
        // tap; the safe calls in the wait cover that.
        val pumps = { activity.findViewById<RecyclerView>(R.id.attachmentList) }
        session.settle { pumps()?.rows()?.size == 1 }
        pumps().rows()[0].performClick()
        val fuels = activity.findViewById<RecyclerView>(R.id.listView)
        session.settle { fuels.rows().size == 1 }
        fuels.rows()[0].performClick()
        session.settle { activity.findViewById<View>(R.id.groupData).visibility == View.VISIBLE }
        // The card the refuel is paid with, with its balance, as the driver's update names it.
        session.settle { activity.findViewById<TextView>(R.id.tvVirtualCardBalance).text.toString() == "City fuel: 500.0" }
        assertEquals(true, activity.findViewById<View>(R.id.tvVirtualCardBalance).isShown)
        activity.findViewById<EditText>(R.id.netLiters).setText("10")
        session.settle { activity.findViewById<View>(R.id.btnStartRefueling).isEnabled }
        activity.findViewById<View>(R.id.btnStartRefueling).performClick()
        session.settle { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.buttonPositive).performClick()

        // Waits until the backend holds exactly one refuel and takes it; its liters come from the
        // 10 typed in and its pump from the one tapped.
        val refuel = session.backend.services.refuels.values.let { session.settle { it.size == 1 }; it.single() }
        assertEquals(10.0 to "p-1", refuel.liters to refuel.pump.uid)
        fun status() = activity.findViewById<TextView>(R.id.toolbarTitle)?.text?.toString()
        session.settle { status() == "Waiting for the pump" }
        // Finishing on the station side must move the toolbar title from waiting to filled up
        // without any tap.
        session.backend.services.finishRefuel(refuel.uid)
        session.settle { status() == "Filled up" }
    }
}
