/*
 * Opens OrderDetailActivity in Robolectric under the LoggedInDriver rule, whose backend holds the
 * orders. It taps through the screen's buttons, its actions sheet, dialogs and started activities.
 * Then it checks both the backend's order records and what the screen shows. UI waits go through
 * session.settle with a condition. Helpers fill lateinit locals inside those conditions and read
 * them once the condition holds. Each open keeps its controller so the @After method can take the
 * activity down.
 */
package com.priravik.driver.feature.order.detail

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.contracts.UiEvent
import app.di11.ComponentLookup
import backend.LoggedInDriver
import backend.OrderFlowEndpoints
import com.priravik.driver.DriverApp
import com.priravik.driver.DriverAppComponent
import com.priravik.driver.ManifestProvidersRunner
import com.priravik.driver.R
import com.priravik.driver.feature.order.detail.actions.OrderDetailsActionsFragment
import com.quararo.cancel_order.CancelOrderActivity
import com.quararo.web.WebViewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The order details' actions as the app opens them (OrderDetailActivity.createIntent), under
 * DriverApp against the stand-in: a closed order's receipt from its actions sheet and its
 * statistics page, a preorder taken or cancelled with a reason, and an offered order's auction
 * bids (a recommended price, or the driver's own).
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = DriverApp::class)
class OrderDetailActionsTest {

    /**
     * The rule supplies login, the backend records and settle, and is applied around every test.
     */
    @get:Rule
    val session = LoggedInDriver()

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Stays null until open runs; only the most recently opened screen is torn down.
     */
    private var screen: ActivityController<OrderDetailActivity>? = null

    @After
    fun closeScreen() {
        // The ?. chain lets a test that never opened a screen skip teardown.
        screen?.pause()?.stop()?.destroy()
    }

    /**
     * source tells the activity where the order comes from: HISTORY is used for closed orders, the
     * default LIST for offered ones.
     */
    private fun open(id: Long, source: String = "LIST"): OrderDetailActivity {
        val controller = Robolectric.buildActivity(OrderDetailActivity::class.java, OrderDetailActivity.createIntent(app, source, id)).also { screen = it }
        // setup() runs create, start, postCreate, resume and visible, so the views exist when this
        // returns.
        return controller.setup().get()
    }

    /**
     * Walks the view tree depth first and collects the text of every shown, non-blank TextView.
     * Buttons and EditTexts count, since they extend TextView. Text in hidden views is dropped, so
     * a label in a gone view never matches.
     */
    private fun texts(view: View): List<String> = when (view) {
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        is TextView -> listOf(view.text.toString()).filter { view.isShown && it.isNotBlank() }
        else -> emptyList()
    }

    /** The button [id] once the order's answer shows it. */
    private fun shown(activity: OrderDetailActivity, id: Int): Button {
        // Assigned inside the settle condition, so it holds the button found when the condition
        // last held.
        lateinit var button: Button
        session.settle { activity.findViewById<Button>(id)?.also { button = it }?.isShown == true }
        return button
    }

    /** Taps the row of the order's "Actions" sheet that shows [text]. */
    private fun tapAction(activity: OrderDetailActivity, text: String) {
        // The sheet is a fragment in the nav host's child fragment manager, not in the activity's
        // own manager.
        val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        lateinit var list: RecyclerView
        // Waits until an OrderDetailsActionsFragment has a RecyclerView with at least one laid-out
        // child. Only laid-out rows are children, and single then throws if no row or more than
        // one row shows the text.
        session.settle {
            (host.childFragmentManager.fragments.firstOrNull { it is OrderDetailsActionsFragment }?.view?.findViewById<RecyclerView>(R.id.recyclerView))
                ?.also { list = it }?.let { it.childCount > 0 } == true
        }
        (0 until list.childCount).map { list.getChildAt(it) }.single { text in texts(it) }.performClick()
    }

    /** The dialog shown last, once it shows. */
    private fun dialog(): Dialog {
        // getLatestDialog is the most recently created dialog, so the wait lasts until that one is
        // showing.
        session.settle { ShadowDialog.getLatestDialog()?.isShowing == true }
        return ShadowDialog.getLatestDialog()
    }

    /** The messages the app posts for the screen the driver goes back to. */
    private fun messages(): List<String> = mutableListOf<String>().also { list ->
        ComponentLookup.getComponent<DriverAppComponent>(app).pushEvents().getEffectLiveData().observeForever { (it as? UiEvent.TextMessage)?.let { m -> list += m.text } }
    }

    @Test
    fun aClosedOrdersFiscalizationAsksAboutTheReceiptAndSendsIt() {
        // login returns the driver that the backend then assigns order 5 to, accepted.
        val driver = session.login()
        val order = session.backend.addOrder(5, "Comfort", 300.0)
        session.backend.assignOrder(5, driver, accepted = true)
        // The state and fiscalization flag are set on the backend's record after assignment,
        // before the screen loads the order.
        order.state = "completed"
        order.fiscalization = true
        // With source HISTORY and a completed order, request_order is the button that opens the
        // actions sheet with the Fiscalization row.
        val activity = open(5, source = "HISTORY")
        shown(activity, R.id.request_order).performClick()
        tapAction(activity, "Fiscalization")

        val question = dialog()
        // The message argument lists every text in the dialog, so a failure shows what it said
        // instead.
        assertTrue(texts(question.window!!.decorView).toString(), "Issue a receipt for this order?" in texts(question.window!!.decorView))
        question.findViewById<Button>(R.id.buttonPositive).performClick()
        // The confirmation appears on the activity's window, and the order's receipts then hold
        // exactly that one line.
        session.settle { "Receipt 1 for order 5 is issued" in texts(activity.window.decorView) }
        assertEquals(listOf("Receipt 1 for order 5 is issued"), order.receipts)
    }

    @Test
    fun yourPriceSendsTheTypedPrice() {
        val driver = session.login()
        val order = session.backend.addOrder(5, "Comfort", 500.0)
        order.recommendedPrices += listOf("540", "560")
        // Subscribed before open so the message posted as the screen closes is caught.
        val messages = messages()
        val activity = open(5)
        shown(activity, R.id.custom_price).performClick()

        val priceDialog = dialog()
        val field = priceDialog.findViewById<EditText>(R.id.priceEditText)
        // The field keeps a number and appends the currency: text that isn't a number shows as 0
        // $, while 600 shows as 600 $.
        field.setText("six hundred")
        assertEquals("0 $", field.text.toString())
        field.setText("600")
        assertEquals("600 $", field.text.toString())
        priceDialog.findViewById<Button>(R.id.buttonPositive).performClick()
        // The screen finishes once the bid is sent, and the backend's order then holds the same
        // driver object and the typed price.
        session.settle { activity.isFinishing }
        assertSame(driver, order.driver)
        assertEquals(600.0, order.price, 0.0)
        assertEquals(listOf("The order is requested"), messages)
    }

    @Test
    fun aRecommendedPriceTakesTheOrderAtIt() {
        val driver = session.login()
        val order = session.backend.addOrder(5, "Comfort", 500.0)
        order.recommendedPrices += listOf("540", "560")
        val messages = messages()
        val activity = open(5)
        // The button shows the first recommended price, 540 of 540 and 560, and tapping it bids
        // that price.
        val price = shown(activity, R.id.recommended_price)
        assertEquals("540 $", price.text.toString())
        price.performClick()
        session.settle { activity.isFinishing }
        assertSame(driver, order.driver)
        assertEquals(540.0, order.price, 0.0)
        assertEquals(listOf("The order is requested"), messages)
    }

    @Test
    fun aPreorderIsTakenFromItsDetails() {
        val driver = session.login()
        val order = session.backend.addOrder(5, "Comfort", 300.0)
        order.preorder = true
        // The preorder is booked for this driver before opening, so main_action plus the dialog's
        // positive button takes it.
        session.backend.bookPreorder(5, driver)
        val messages = messages()
        val activity = open(5)
        shown(activity, R.id.main_action).performClick()
        dialog().findViewById<Button>(R.id.buttonPositive).performClick()
        session.settle { activity.isFinishing }
        assertEquals("taken", order.state)
        assertEquals(listOf("Order 5 is yours now"), messages)
    }

    @Test
    fun aBookedPreorderIsCancelledFromItsDetailsWithAReason() {
        val driver = session.login()
        // This is the only cancel reason, so the cancellation is recorded under its id as the
        // string 1.
        session.backend.orderFlow.cancelReasons += OrderFlowEndpoints.CancelReason(1, "The client didn't come")
        val order = session.backend.addOrder(5, "Comfort", 300.0)
        order.preorder = true
        session.backend.bookPreorder(5, driver)
        val messages = messages()
        val activity = open(5)
        shown(activity, R.id.actions).performClick()
        // In this sheet the cancel is the row labelled Complete, and the Cancel this order? dialog
        // confirms it.
        tapAction(activity, "Complete")
        val question = dialog()
        assertTrue("Cancel this order?" in texts(question.window!!.decorView))
        question.findViewById<Button>(R.id.buttonPositive).performClick()

        session.settle { shadowOf(activity).peekNextStartedActivity() != null }
        // Robolectric only records the started intent, so the reasons screen is built from it and
        // kept in session.screens.
        val reasons = Robolectric.buildActivity(CancelOrderActivity::class.java, shadowOf(activity).nextStartedActivity).also { session.screens += it }.setup().get()
        // Waits both for the reason to load and for the cancel button to be enabled before tapping
        // it.
        session.settle { "The client didn't come" in texts(reasons.window.decorView) && reasons.findViewById<View>(R.id.bCancelOrder).isEnabled }
        reasons.findViewById<View>(R.id.bCancelOrder).performClick()
        session.settle { reasons.isFinishing }
        // A cancelled preorder goes back to offered, and its cancellations hold the chosen
        // reason's id.
        assertEquals("offered", order.state)
        assertEquals(listOf("1"), order.cancellations)
        assertEquals(listOf("Order 5 is cancelled"), messages)
    }

    @Test
    fun aClosedOrdersStatisticsOpensItsPage() {
        val driver = session.login()
        val order = session.backend.addOrder(5, "Comfort", 300.0)
        session.backend.assignOrder(5, driver, accepted = true)
        order.state = "completed"
        order.statisticsUrl = "https://stats.example/order/5"
        val activity = open(5, source = "HISTORY")
        shown(activity, R.id.b_statistics).performClick()
        // The intent is read straight after the tap with no settle, so the statistics button
        // starts the page at once.
        val page = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, page.component?.className)
        // The page gets the order's statistics URL with theme=light appended as a query parameter.
        assertEquals("https://stats.example/order/5?theme=light", page.getStringExtra("web_url"))
    }
}
