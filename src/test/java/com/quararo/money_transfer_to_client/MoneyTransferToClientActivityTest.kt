/*
 * Runs the transfer screen end to end. A logged-in driver with an accepted order waits until that
 * order is the current one. The navigator then records a launch on a bare host activity, and the
 * recorded intent is replayed into a real controller where the sum is typed and confirmed. Each
 * controller built here is added to session.screens.
 */
package com.quararo.money_transfer_to_client

import android.view.View
import app.AppState
import app.navigation3.MoneyTransferToClientNavigator
import backend.LoggedInDriver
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
 * Money from the driver's balance to the client of the order in hand, opened by its navigator
 * under DriverApp against the stand-in: the sum typed leaves the driver's balance for the client.
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = DriverApp::class)
class MoneyTransferToClientActivityTest {

    @get:Rule
    val session = LoggedInDriver()

    @Test
    fun theSumTypedLeavesTheBalanceForTheClient() {
        val driver = session.login()
        driver.balance = 1000.0
        session.backend.addOrder(7, "city", 300.0)
        session.backend.assignOrder(7, driver, accepted = true)
        session.startDriverService()
        // The started driver service must first make order 7 current. AppState.currentOrderId
        // holds the id as a string, so it is compared with "7".
        session.settle { AppState.currentOrderId == "7" }

        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().also { session.screens += it }.get()
        MoneyTransferToClientNavigator().openMoneyTransferToClient(host, 7)
        // The navigator only records an intent on the host, and building the activity from
        // nextStartedActivity is what opens the screen.
        val activity = Robolectric.buildActivity(MoneyTransferToClientActivity::class.java, shadowOf(host).nextStartedActivity).setup().also { session.screens += it }.get()
        activity.findViewById<FormatEditText>(R.id.sumInput).rawText = "150"
        activity.findViewById<View>(R.id.confirmButton).performClick()

        session.settle { activity.isFinishing }
        // 1000 minus the 150 typed leaves 850, and the delta of 0.0 demands an exact match.
        assertEquals(850.0, driver.balance, 0.0)
        // Exactly one transfer is recorded, and its recipient label names order 7's client.
        assertEquals(listOf("client of order 7" to 150.0), session.backend.orderFlow.transfers.map { it.to to it.sum })
    }
}
