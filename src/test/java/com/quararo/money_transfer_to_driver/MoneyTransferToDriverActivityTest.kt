package com.quararo.money_transfer_to_driver

import android.view.View
import android.widget.Spinner
import android.widget.TextView
import app.navigation3.MoneyTransferToDriverNavigator
import backend.LoggedInDriver
import backend.SupportEndpoints
import com.priravik.driver.DriverApp
import com.priravik.driver.ManifestProvidersRunner
import com.priravik.driver.R
import com.priravik.driver.widget.edittext.FormatEditText
import com.quararo.menu.MenuActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Money from the driver's balance to another driver, opened by its navigator under DriverApp
 * against the stand-in: the driver's organization is offered, and the sum sent to the callsign
 * typed moves from one balance to the other; a sum the server refuses shows its reason.
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = DriverApp::class)
class MoneyTransferToDriverActivityTest {

    @get:Rule
    val session = LoggedInDriver()

    @Test
    fun theSumGoesToTheDriverOfTheCallsignTyped() {
        val driver = session.login()
        driver.balance = 1000.0
        driver.cars["21"] = "Kia Rio"
        driver.currentCar = "21"
        session.backend.support.account(driver).organizations += SupportEndpoints.Organization(3, "City Taxi")
        val colleague = session.backend.addDriver(7, "102", "secret")

        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().also { session.screens += it }.get()
        MoneyTransferToDriverNavigator().openMoneyTransferToDriver(host)
        val activity = Robolectric.buildActivity(MoneyTransferToDriverActivity::class.java, shadowOf(host).nextStartedActivity).setup().also { session.screens += it }.get()
        val organizations = activity.findViewById<Spinner>(R.id.spinner)
        session.settle { organizations.adapter?.count == 1 }
        activity.findViewById<FormatEditText>(R.id.etLogin).rawText = "102"
        activity.findViewById<FormatEditText>(R.id.etData).rawText = "200"
        activity.findViewById<View>(R.id.actionButton).performClick()

        session.settle { activity.isFinishing }
        assertEquals(800.0 to 200.0, driver.balance to colleague.balance)
    }

    @Test
    fun aSumAboveTheBalanceShowsTheServersReasonOnTheMenu() {
        val driver = session.login()
        driver.balance = 100.0
        driver.cars["21"] = "Kia Rio"
        driver.currentCar = "21"
        session.backend.support.account(driver).organizations += SupportEndpoints.Organization(3, "City Taxi")
        session.backend.addDriver(7, "102", "secret")
        // Opened from the menu, which the driver is back on once the screen closes.
        val launcher = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        MenuActivity.start(launcher, "main", "Menu")
        val menu = Robolectric.buildActivity(MenuActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().also { session.screens += it }
        MoneyTransferToDriverNavigator().openMoneyTransferToDriver(menu.get())
        menu.pause().stop()
        val activity = Robolectric.buildActivity(MoneyTransferToDriverActivity::class.java, shadowOf(menu.get()).nextStartedActivity).setup().also { session.screens += it }.get()
        val organizations = activity.findViewById<Spinner>(R.id.spinner)
        session.settle { organizations.adapter?.count == 1 }
        // The driver takes a while to type: the reason must not come while the screen, just started, still
        // shows what was pending (after 200 ms), or it shows there instead of on the menu.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        activity.findViewById<FormatEditText>(R.id.etLogin).rawText = "102"
        activity.findViewById<FormatEditText>(R.id.etData).rawText = "250"
        activity.findViewById<View>(R.id.actionButton).performClick()

        session.settle { activity.isFinishing }
        menu.restart().resume()
        session.settle { menu.get().findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString() == "Not enough money" }
        assertEquals(100.0, driver.balance, 0.0)
    }
}
