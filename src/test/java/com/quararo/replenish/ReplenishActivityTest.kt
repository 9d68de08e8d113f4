package com.quararo.replenish

import android.view.View
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import app.navigation3.ReplenishNavigator
import backend.LoggedInDriver
import backend.OrderFlowEndpoints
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
 * Topping up the balance, opened by its navigator under DriverApp against the stand-in: the
 * account's payment methods are offered, and the sum asked for with the one picked opens the
 * payment page in the app's browser (the stand-in's payment service leaves it unpaid).
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = DriverApp::class)
class ReplenishActivityTest {

    @get:Rule
    val session = LoggedInDriver()

    @Test
    fun theSumWithThePickedMethodOpensThePaymentPage() {
        val driver = session.login()
        session.backend.support.account(driver).organizations += SupportEndpoints.Organization(3, "City Taxi", addFunds = true)
        session.backend.orderFlow.paymentMethods[3] = listOf(
            OrderFlowEndpoints.PaymentMethod(41, "Card *1234", "bank_card"),
            OrderFlowEndpoints.PaymentMethod(42, "Wallet", "wallet"),
        )

        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().also { session.screens += it }.get()
        ReplenishNavigator().openReplenish(host, 3)
        val activity = Robolectric.buildActivity(ReplenishActivity::class.java, shadowOf(host).nextStartedActivity).setup().also { session.screens += it }.get()
        val methods = activity.findViewById<RecyclerView>(R.id.rvPaymentMethods)
        fun rows() = (0 until methods.childCount).map { methods.getChildAt(it).findViewById<RadioButton>(R.id.radioButton) }
        session.settle { rows().size == 2 }
        assertEquals(listOf("Card *1234", "Wallet"), rows().map { it.text.toString() })

        rows()[1].performClick()
        activity.findViewById<FormatEditText>(R.id.etSum).rawText = "500"
        session.settle { activity.findViewById<View>(R.id.bSend).isEnabled && rows()[1].isChecked }
        activity.findViewById<View>(R.id.bSend).performClick()

        session.settle { session.backend.orderFlow.topUps.isNotEmpty() }
        val topUp = session.backend.orderFlow.topUps.single()
        assertEquals(Triple(3L, "42", "500"), Triple(topUp.accountId, topUp.methodId, topUp.sum))
        session.settle { shadowOf(activity).peekNextStartedActivity() != null }
        val page = android.net.Uri.parse(shadowOf(activity).nextStartedActivity.getStringExtra("web_url"))
        assertEquals(session.backend.orderFlow.paymentPage + topUp.guid, page.buildUpon().clearQuery().build().toString())
    }
}
