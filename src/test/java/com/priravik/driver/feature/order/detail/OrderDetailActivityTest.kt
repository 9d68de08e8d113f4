package com.priravik.driver.feature.order.detail

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.contracts.UiEvent
import app.di11.ComponentLookup
import app.navigation3.FeedbackNavigator
import backend.BackendDispatcher
import backend.LoggedInDriver
import com.priravik.driver.DriverApp
import com.priravik.driver.DriverAppComponent
import com.priravik.driver.ManifestProvidersRunner
import com.priravik.driver.R
import com.priravik.driver.feature.order.detail.actions.OrderDetailsActionsFragment
import com.quararo.chat_list.OrderChatActivity
import com.quararo.feedback.FeedbackFlowActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
 * Order details by id as the app opens them (OrderDetailActivity.createIntent), under DriverApp
 * against the stand-in: the order's texts on its map screen, the order in hand's (no request
 * offered), a wrong id, a closed order's payment status, and a closed order's actions sheet: its
 * call to the client asked for at the stand-in, its chats, its feedback form (sent, its
 * conversation, and listed under the order's organization) and its reopen.
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = DriverApp::class)
class OrderDetailActivityTest {

    @get:Rule
    val session = LoggedInDriver()

    private val app get() = RuntimeEnvironment.getApplication()
    private var screen: ActivityController<OrderDetailActivity>? = null

    @After
    fun closeScreen() {
        screen?.pause()?.stop()?.destroy()
    }

    private fun open(id: Long, source: String = "LIST"): OrderDetailActivity {
        val controller = Robolectric.buildActivity(OrderDetailActivity::class.java, OrderDetailActivity.createIntent(app, source, id)).also { screen = it }
        return controller.setup().get()
    }

    private fun texts(view: View): List<String> = when (view) {
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        is TextView -> listOf(view.text.toString()).filter { view.isShown && it.isNotBlank() }
        else -> emptyList()
    }

    @Test
    fun anOrderOnOfferShowsItsTariffRouteAndFare() {
        session.login()
        val order = session.backend.addOrder(5, "Comfort", 300.0)
        order.route += session.backend.address("Lenina 1", 55.75, 37.61)
        order.route += session.backend.address("Pushkina 2", 55.76, 37.62)
        val activity = open(5)
        session.settle { "Lenina 1" in texts(activity.window.decorView) }
        assertTrue(texts(activity.window.decorView).toString(), texts(activity.window.decorView).containsAll(listOf("Comfort", "Pushkina 2", "300.0")))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.emptyProgress).visibility)
    }

    @Test
    fun theOrderInHandShowsItsDetailsAndOffersNoRequest() {
        val driver = session.login()
        val order = session.backend.addOrder(5, "Comfort", 300.0)
        order.route += session.backend.address("Lenina 1", 55.75, 37.61)
        session.backend.assignOrder(5, driver, accepted = true)
        val activity = open(5, source = "MAIN")
        session.settle { "Lenina 1" in texts(activity.window.decorView) }
        assertTrue(texts(activity.window.decorView).containsAll(listOf("Comfort", "300.0")))
        // The driver's active order: neither a request nor the main actions are offered.
        assertFalse(activity.findViewById<View>(R.id.request_order)!!.isShown)
        assertFalse(activity.findViewById<View>(R.id.main_actions)!!.isShown)
    }

    @Test
    fun aWrongIdClosesTheScreenWithTheServersError() {
        session.login()
        val effects = mutableListOf<UiEvent>()
        ComponentLookup.getComponent<DriverAppComponent>(app).pushEvents().getEffectLiveData().observeForever { effects += it }
        val activity = open(99)
        session.settle { activity.isFinishing }
        assertEquals("No such order", (effects.single() as UiEvent.ErrorState).error.message)
    }

    @Test
    fun aClosedOrdersPaymentStatusShowsWhatWasPaidOnATap() {
        val driver = session.login()
        val order = session.backend.addOrder(5, "Comfort", 300.0)
        session.backend.assignOrder(5, driver, accepted = true)
        order.paid = 300.0
        order.state = "completed"
        val activity = open(5, source = "HISTORY")
        lateinit var status: View
        session.settle { activity.findViewById<View>(R.id.paymentStatusIcon)?.also { status = it }?.isShown == true }
        status.performClick()
        val tip = shadowOf(app).latestPopupWindow
        assertTrue(tip.isShowing)
        assertEquals("Paid: 300.0", (tip.contentView as TextView).text.toString())
    }

    /** The driver's closed order 5, from Lenina 1, with the stand-in's [settings]. */
    private fun closedOrder(settings: BackendDispatcher.Order.() -> Unit): BackendDispatcher.Order {
        val driver = session.login()
        val order = session.backend.addOrder(5, "Comfort", 300.0)
        order.route += session.backend.address("Lenina 1", 55.75, 37.61)
        session.backend.assignOrder(5, driver, accepted = true)
        order.state = "completed"
        return order.apply(settings)
    }

    /** Taps the row labelled [label] in the order's actions sheet, opened from its button. */
    private fun tapAction(activity: OrderDetailActivity, label: String) {
        lateinit var actions: Button
        session.settle { activity.findViewById<Button>(R.id.request_order)?.also { actions = it }?.text == app.getString(R.string.orderActions) }
        actions.performClick()

        val host = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        lateinit var list: RecyclerView
        // The sheet shown now (one closed before may still be on its way out).
        session.settle {
            host.childFragmentManager.fragments.filterIsInstance<OrderDetailsActionsFragment>().mapNotNull { it.view?.findViewById<RecyclerView>(R.id.recyclerView) }
                .firstOrNull { it.isShown && it.childCount > 0 }?.also { list = it } != null
        }
        (0 until list.childCount).map { list.getChildAt(it) }.single { label in texts(it) }.performClick()
    }

    @Test
    fun aClosedOrdersActionsSheetAsksTheStandInToCallTheClient() {
        val order = closedOrder { clientPhone = "+15550001" }
        val activity = open(5, source = "HISTORY")
        tapAction(activity, "Call the client")

        session.settle { order.clientCalls.isNotEmpty() }
        assertEquals(listOf("passenger"), order.clientCalls)
    }

    @Test
    fun eachChatRowOfTheActionsSheetOpensItsChat() {
        closedOrder { clientChat = true; operatorChat = true }
        val activity = open(5, source = "HISTORY")
        val chats = listOf(R.string.clientChat, R.string.operatorChat).map { row ->
            tapAction(activity, app.getString(row))
            session.settle { shadowOf(activity).peekNextStartedActivity() != null }
            shadowOf(activity).nextStartedActivity.let { it.component?.className to it.getStringExtra("id") }
        }
        assertEquals(listOf(OrderChatActivity::class.java.name to "-5", OrderChatActivity::class.java.name to "5"), chats)
    }

    /** The closed order 5 of "Night fleet": its feedback row, the type "Payment", and the form with the order attached and a message typed. */
    private fun feedbackForm(): OrderDetailActivity {
        closedOrder { organization = "Night fleet"; feedbackAvailable = true }
        // The driver service, which the screens bind, gives the feedback screens their polling period.
        session.startDriverService()
        session.backend.support.feedbackTypes[3] = "Payment"
        val activity = open(5, source = "HISTORY")
        tapAction(activity, app.getString(R.string.photo))
        // The types are a bottom sheet: its rows stand in the sheet's own window.
        fun type() = ShadowDialog.getLatestDialog()?.window?.decorView?.let { sheet ->
            sheet.findViewById<RecyclerView>(R.id.rvFeedbackTypes)?.let { list -> (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { "Payment" in texts(it) } }
        }
        session.settle { type() != null }
        type()!!.performClick()

        session.settle { activity.findViewById<View>(R.id.vOrder)?.let { "Lenina 1" in texts(it) } == true }
        return activity.apply {
            findViewById<EditText>(R.id.etMessage).setText("The fare was charged twice")
        }
    }

    @Test
    fun theFeedbackRowOpensTheFeedbackFormForTheOrdersOrganizationWithTheOrderAttached() {
        val activity = feedbackForm()
        assertTrue(texts(activity.findViewById(R.id.toolbar)).containsAll(listOf("Payment", "Night fleet")))
    }

    @Test
    fun aFeedbackSentFromTheOrderWithAnOrderAttachedOpensItsConversation() {
        val activity = feedbackForm()
        // The order detached, then "Attach an order": the driver's closed orders, and the pick back on the form.
        activity.findViewById<View>(R.id.ivDetachOrder).performClick()
        activity.findViewById<View>(R.id.bAttachOrder).performClick()
        lateinit var orders: RecyclerView
        session.settle { activity.findViewById<RecyclerView>(R.id.rvOrders)?.also { orders = it }?.let { "Lenina 1" in texts(it) } == true }
        orders.getChildAt(0).performClick()
        session.settle { activity.findViewById<View>(R.id.ivDetachOrder)?.isShown == true }

        activity.findViewById<View>(R.id.bSendMessage).performClick()
        session.settle { activity.findViewById<View>(R.id.rvFeedbackMessages)?.let { texts(it).containsAll(listOf("The fare was charged twice", "Lenina 1")) } == true }
    }

    @Test
    fun aFeedbackAboutTheOrderIsListedUnderItsOrganization() {
        val activity = feedbackForm()
        activity.findViewById<View>(R.id.bSendMessage).performClick()
        session.settle { session.backend.support.account(session.backend.order(5)!!.driver!!).feedbacks.isNotEmpty() }
        // The Menu's feedback list, as its navigator opens it.
        FeedbackNavigator().openFeedback(activity)
        val list = Robolectric.buildActivity(FeedbackFlowActivity::class.java, shadowOf(activity).nextStartedActivity).also { session.screens += it }.setup().get()
        session.settle { "The fare was charged twice" in texts(list.window.decorView) }
        assertTrue(texts(list.window.decorView).toString(), "Night fleet" in texts(list.window.decorView))
    }

    @Test
    fun theActionsSheetsReopenPutsTheClosedOrderBackInHand() {
        val order = closedOrder { reopenAvailable = true }
        val effects = mutableListOf<UiEvent>()
        ComponentLookup.getComponent<DriverAppComponent>(app).pushEvents().getEffectLiveData().observeForever { effects += it }
        val activity = open(5, source = "HISTORY")
        tapAction(activity, app.getString(R.string.unload))
        session.settle { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.buttonPositive)!!.performClick()

        // The screen closes with the server's answer for the next one to show, the order in hand.
        session.settle { activity.isFinishing }
        assertEquals("Order 5 is in your hands again", (effects.single() as UiEvent.TextMessage).text)
        assertEquals("taken", order.state)
    }
}
