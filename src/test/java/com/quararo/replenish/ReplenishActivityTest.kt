package com.quararo.replenish

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.navigation3.ReplenishNavigator
import backend.LoggedInDriver
import backend.OrderFlowEndpoints
import backend.SupportEndpoints
import com.google.android.material.textfield.TextInputLayout
import com.priravik.driver.DriverApp
import com.priravik.driver.ManifestProvidersRunner
import com.priravik.driver.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Topping up the balance, opened by its navigator under DriverApp against the stand-in, from an
 * organisation's page and from the menu (no organisation given: the driver picks one): the
 * account's payment methods are offered, and the sum typed (within the server's limits, shown over
 * the field) with the method picked opens the payment page in the app's browser (the stand-in's
 * payment service leaves it unpaid); a sum beyond the limits is refused; an organisation's debt
 * shows in the picker with its minus.
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = DriverApp::class)
class ReplenishActivityTest {

    @get:Rule
    val session = LoggedInDriver()

    // The picker tells the screen of a selection once, when it lays out, as on a device: Robolectric's
    // spinner also tells it at setSelection, so the methods loaded twice and the later answer undid the pick.
    @Before fun realSpinnerSelection() { System.setProperty("robolectric.useRealSpinnerSelection", "true") }
    @After fun shadowSpinnerSelection() { System.clearProperty("robolectric.useRealSpinnerSelection") }

    private fun open(organizationId: Long): ReplenishActivity {
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().also { session.screens += it }.get()
        ReplenishNavigator().openReplenish(host, organizationId)
        return Robolectric.buildActivity(ReplenishActivity::class.java, shadowOf(host).nextStartedActivity).setup().also { session.screens += it }.get()
    }

    private fun ReplenishActivity.methods(): List<RadioButton> = findViewById<RecyclerView>(R.id.rvPaymentMethods).let { list ->
        (0 until list.childCount).map { list.getChildAt(it).findViewById(R.id.radioButton) }
    }

    private fun View.texts(): List<String> = if (!isShown) emptyList() else when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    /** Types the sum into the field, under the server's limits, and sends it. */
    private fun ReplenishActivity.send(sum: String) {
        assertTrue(findViewById<View>(R.id.etSum).isShown)
        assertEquals("From 10 to 15000", findViewById<TextInputLayout>(R.id.sumLayout).hint.toString())
        findViewById<EditText>(R.id.etSum).setText(sum)
        session.settle { findViewById<View>(R.id.bSend).isEnabled }
        findViewById<View>(R.id.bSend).performClick()
    }

    private fun ReplenishActivity.paymentPage(): String {
        session.settle { shadowOf(this).peekNextStartedActivity() != null }
        return android.net.Uri.parse(shadowOf(this).nextStartedActivity.getStringExtra("web_url")).buildUpon().clearQuery().build().toString()
    }

    @Test
    fun theSumWithThePickedMethodOpensThePaymentPage() {
        val driver = session.login()
        session.backend.support.account(driver).organizations += SupportEndpoints.Organization(3, "City Taxi", addFunds = true)
        session.backend.orderFlow.paymentMethods[3] = listOf(
            OrderFlowEndpoints.PaymentMethod(41, "Card *1234", "bank_card"),
            OrderFlowEndpoints.PaymentMethod(42, "Wallet", "wallet"),
        )

        val activity = open(3)
        session.settle { activity.methods().size == 2 }
        assertEquals(listOf("Card *1234", "Wallet"), activity.methods().map { it.text.toString() })

        activity.methods()[1].performClick()
        session.settle { activity.methods()[1].isChecked }
        activity.send("500")

        session.settle { session.backend.orderFlow.topUps.isNotEmpty() }
        val topUp = session.backend.orderFlow.topUps.single()
        assertEquals(Triple(3L, "42", "500"), Triple(topUp.accountId, topUp.methodId, topUp.sum))
        assertEquals(session.backend.orderFlow.paymentPage + topUp.guid, activity.paymentPage())
    }

    @Test
    fun fromTheMenuAnOrganisationsDebtShowsWithItsMinusInThePicker() {
        val driver = session.login()
        session.backend.support.account(driver).organizations += SupportEndpoints.Organization(3, "City Taxi", balance = "-45", addFunds = true)

        val picker = open(-1).findViewById<Spinner>(R.id.organizations)
        session.settle { picker.selectedView?.texts()?.contains("City Taxi") == true }
        assertEquals("-45 $", picker.selectedView.findViewById<TextView>(R.id.balanceText).text.toString())
    }

    @Test
    fun fromTheMenuTheOrganisationPickedIsToppedUpAndASumBeyondItsLimitsIsRefused() {
        val driver = session.login()
        session.backend.support.account(driver).organizations += listOf(
            SupportEndpoints.Organization(3, "City Taxi", addFunds = true), SupportEndpoints.Organization(4, "Night Taxi", addFunds = true))
        session.backend.orderFlow.paymentMethods[3] = listOf(OrderFlowEndpoints.PaymentMethod(41, "Card *1234", "bank_card"))
        session.backend.orderFlow.paymentMethods[4] = listOf(OrderFlowEndpoints.PaymentMethod(43, "Card *9876", "bank_card"))

        val activity = open(-1)
        session.settle { activity.methods().size == 1 }
        activity.findViewById<Spinner>(R.id.organizations).setSelection(1)
        session.settle { activity.methods().map { it.text.toString() } == listOf("Card *9876") }

        activity.send("20000")
        session.settle { "Wrong sum" in activity.window.decorView.texts() }
        assertTrue(session.backend.orderFlow.topUps.isEmpty())
        activity.send("700")
        session.settle { session.backend.orderFlow.topUps.isNotEmpty() }
        val topUp = session.backend.orderFlow.topUps.single()
        assertEquals(Triple(4L, "43", "700"), Triple(topUp.accountId, topUp.methodId, topUp.sum))
        assertEquals(session.backend.orderFlow.paymentPage + topUp.guid, activity.paymentPage())
    }
}
