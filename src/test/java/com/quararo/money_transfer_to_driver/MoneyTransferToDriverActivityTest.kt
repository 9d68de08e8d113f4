package com.quararo.money_transfer_to_driver

import android.view.View
import android.widget.Spinner
import app.navigation3.MoneyTransferToDriverNavigator
import backend.LoggedInDriver
import backend.SupportEndpoints
import com.priravik.driver.DriverApp
import com.priravik.driver.ManifestProvidersRunner
import com.priravik.driver.R
import com.priravik.driver.widget.edittext.FormatEditText
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Money from the driver's balance to another driver, opened by its navigator under DriverApp
 * against the stand-in: the driver's organization is offered, and the sum sent to the callsign
 * typed moves from one balance to the other.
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
}
