/*
 * Runs DriverApp from login to the Order tab's status panel for an accepted order 5 on its way,
 * opens its Order actions popup and taps one row per test. Each test then checks the screen or
 * dialog that follows and what the backend recorded. orderInHand prepares the backend: the
 * status-panel parameter for 7, an optional SIP driver, the order with its route and assignment,
 * its progress and the per-test setting. It then binds DriverService by hand and waits until the
 * app's order store holds an order. tapAction passes through the permissions wizard to
 * MainActivity and relies on actionRows. actionRows waits for the status panel, presses More with
 * a touch pair, and lays out the popup's list until the caller accepts its rows. started searches
 * the started-activity queue for a given screen.
 */
package com.priravik.driver.feature.order.actions

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.di11.ComponentLookup
import app.navigation3.PermissionsWizardNavigator
import backend.BackendDispatcher
import backend.LoggedInDriver
import backend.SupportEndpoints
import com.priravik.driver.DriverApp
import com.priravik.driver.DriverAppComponent
import com.priravik.driver.ManifestProvidersRunner
import com.priravik.driver.R
import com.priravik.driver.service.DriverService
import com.priravik.driver.ui.activities.MainActivity
import com.priravik.driver.widget.edittext.FormatEditText
import com.priravik.voiplib.VoIpService
import com.priravik.voiplib.VoIpService2
import com.priravik.voiplib.VoIpServiceCallback
import com.quararo.chat_list.OrderChatActivity
import com.quararo.login.StartActivity
import com.quararo.money_transfer_to_client.MoneyTransferToClientActivity
import com.quararo.permission_wizard.PermissionsWizardActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The order actions of the order in hand as the driver opens them (the Order tab's status panel,
 * "Order actions"), under DriverApp against the stand-in, each row there by the order's setting at
 * the server: the client's chat, money to the client, a receipt, the end of the waiting and a call to
 * a delivery's receiver.
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = DriverApp::class)
class OrderActionsPopupTest {

    /**
     * The rule holds the backend, the login, settle and the activity controllers that are
     * collected in screens.
     */
    @get:Rule
    val session = LoggedInDriver()

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * This is set only in orderInHand, and stopService destroys it after each test that set it.
     */
    private var service: ServiceController<DriverService>? = null

    @After
    fun stopService() {
        service?.destroy()
    }

    /**
     * Lists the parent before its children. A view that is not a ViewGroup contributes only
     * itself.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } }.orEmpty())

    /**
     * Only shown TextViews count, in depth-first order, so hidden rows or labels never match a
     * title.
     */
    private fun texts(view: View) = views(view).filter { it is TextView && it.isShown }.map { (it as TextView).text.toString() }

    /** Order 5 of two points in the driver's hands (with [sip], the account the server gives at login), on the way (MISSION_DO), with [setting] made at the server, and the app's update of it in. */
    private fun orderInHand(sip: BackendDispatcher.SipAccount? = null, setting: (BackendDispatcher.Order) -> Unit): BackendDispatcher.Driver {
        // The enabled_new_status_panel parameter, set to 1 under key 7, makes the status panel
        // appear; actionRows waits for that panel.
        session.backend.baseParameters[7] = mapOf("enabled_new_status_panel" to "1")
        // With a SIP account, a driver with callsign 101 is added before login and given that
        // account. Without one, the login uses the rule's own driver.
        sip?.let { session.backend.addDriver(7, "101", "123456").sip = it }
        session.login()
        // The driver the login found: the first with its callsign.
        val driver = session.backend.drivers.first()
        val order = session.backend.addOrder(5, "Comfort", 640.0, 55.75, 37.61)
        order.route += session.backend.address("Lenina 1", 55.75, 37.61)
        order.route += session.backend.address("Pushkina 2", 55.76, 37.62)
        // The order is assigned with accepted set to true and then given MISSION_DO. This is the
        // state in which the panel's action reads mission_do, which is what actionRows waits for.
        session.backend.assignOrder(5, driver, accepted = true)
        order.progress = "MISSION_DO"
        // The per-test setting is applied to the order before DriverService is created and bound.
        setting(order)
        service = Robolectric.buildService(DriverService::class.java).create()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, DriverService::class.java), service!!.get().onBind(Intent(app, DriverService::class.java))
        )
        val component = ComponentLookup.getComponent<DriverAppComponent>(app)
        DriverService.bindConnection(app, component.driverController().serviceConnection)
        // Waits until the service has delivered an order into the app's store, so the main screen
        // opens with it.
        session.settle { component.getOrderInfoStore().orderInfoFlow.value != null }
        return driver
    }

    /** The main screen as the permissions wizard opens it, on the Order tab; its "Order actions" pressed and the row [title] tapped. */
    private fun tapAction(title: String): MainActivity {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        val login = Robolectric.buildActivity(Activity::class.java).also { session.screens += it }.get()
        PermissionsWizardNavigator().openPermissionsWizard(login, Intent(app, StartActivity::class.java))
        val wizard = Robolectric.buildActivity(PermissionsWizardActivity::class.java, shadowOf(login).nextStartedActivity)
            .setup().also { session.screens += it }.get()
        var main: Intent? = null
        session.settle { shadowOf(wizard).nextStartedActivity?.also { main = it } != null }
        val activity = Robolectric.buildActivity(MainActivity::class.java, main).also { session.screens += it }.setup().get()
        // Waits until some row's shown texts contain the title, then clicks the first such row.
        actionRows(activity) { rows -> rows.any { title in texts(it) } }.first { title in texts(it) }.performClick()
        return activity
    }

    /** Once the panel of the order on its way is in (its Complete), its "Order actions" pressed: the popup's rows, once [done] holds for them. */
    private fun actionRows(activity: MainActivity, done: (List<View>) -> Boolean): List<View> {
        lateinit var more: Button
        session.settle {
            // The panel counts as ready only when its action button is shown with the mission_do
            // text and the More button is shown too.
            activity.findViewById<Button>(R.id.statusPanelAction)?.takeIf { it.isShown }?.text?.toString() == app.getString(R.string.mission_do) &&
                activity.findViewById<Button>(R.id.statusPanelMore)?.takeIf { it.isShown }?.also { more = it } != null
        }
        // More is pressed with a down and an up MotionEvent at point (1,1), 50 ms apart, rather
        // than with a click call.
        val down = SystemClock.uptimeMillis()
        more.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        more.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 1f, 1f, 0))
        var rows = emptyList<View>()
        session.settle {
            // The popup is the fragment tagged order_actions. Its list is measured and laid out on
            // every check, so rows added since the last check become children.
            val list = activity.supportFragmentManager.findFragmentByTag("order_actions")?.view?.findViewById<RecyclerView>(R.id.recyclerView)
            list?.measure(0, 0)
            list?.layout(0, 0, 1080, 1920)
            // rows keeps the latest snapshot, and done decides when settle stops. The returned
            // list is the snapshot from the final check.
            rows = list?.let { l -> (0 until l.childCount).map(l::getChildAt) }.orEmpty()
            done(rows)
        }
        return rows
    }

    /** The next screen the app starts, of [screen]. */
    private fun started(screen: Class<*>): Intent {
        var found: Intent? = null
        session.settle {
            // The inner loop pops queued intents until one names the screen or the queue is empty,
            // where break leaves it. Intents for other screens are discarded along the way.
            while (found == null) found = (shadowOf(app).nextStartedActivity ?: break).takeIf { it.component?.className == screen.name }
            found != null
        }
        return found!!
    }

    @Test
    fun messageTheClientOpensTheOrdersClientChat() {
        orderInHand { it.clientChat = true }
        // The support backend's chat under key "-5" holds one client message, and the chat screen
        // must show it.
        session.backend.support.chats["-5"] = java.util.Collections.synchronizedList(mutableListOf(SupportEndpoints.ChatMessage(1, "client", "At the entrance", null, "10:10")))
        tapAction(app.getString(R.string.oad_normalmode_button_sendpush))

        val chat = Robolectric.buildActivity(OrderChatActivity::class.java, started(OrderChatActivity::class.java)).also { session.screens += it }.setup().get()
        session.settle { "At the entrance" in texts(chat.window.decorView) }
    }

    @Test
    fun moneyToTheClientLeavesTheRestOfTheBalance() {
        val driver = orderInHand { it.moneyTransfer = true }
        // The balance of 640.0 equals the order's price, so a transfer of 85 must leave 640.0 - 85
        // = 555.0.
        driver.balance = 640.0
        tapAction(app.getString(R.string.oap_action_moneyPerfomed))

        val transfer = Robolectric.buildActivity(MoneyTransferToClientActivity::class.java, started(MoneyTransferToClientActivity::class.java))
            .also { session.screens += it }.setup().get()
        // The amount is written straight into rawText and then confirmed.
        transfer.findViewById<FormatEditText>(R.id.sumInput).rawText = "85"
        transfer.findViewById<View>(R.id.confirmButton).performClick()
        // Waits until the screen finishes, which happens after the confirm.
        session.settle { transfer.isFinishing }
        assertEquals(555.0, driver.balance, 0.0)
        // The server records one transfer, addressed to the client of order 5, for the entered 85.
        assertEquals(listOf("client of order 5" to 85.0), session.backend.orderFlow.transfers.map { it.to to it.sum })
    }

    @Test
    fun issueAReceiptShowsTheServersAnswer() {
        orderInHand { it.fiscalization = true }
        val activity = tapAction(app.getString(R.string.oad_title_fiscalization))

        // The receipt is first confirmed in a dialog that carries fiscal_dialog_text; its positive
        // button sends the request.
        session.settle { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(app.getString(R.string.fiscal_dialog_text) in texts(ShadowDialog.getLatestDialog().window!!.decorView))
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.buttonPositive)!!.performClick()
        // The server's answer for its first receipt appears on the main screen and is the only
        // entry in the order's receipts.
        session.settle { "Receipt 1 for order 5 is issued" in texts(activity.window.decorView) }
        assertEquals(listOf("Receipt 1 for order 5 is issued"), session.backend.order(5)!!.receipts)
    }

    @Test
    fun stopWaitingShowsTheEndOfTheWaitingAndIsOfferedNoMore() {
        orderInHand { it.waitingClient = true }
        // The update period is lowered to 1 before the tap. The final check relies on a further
        // update reaching the app.
        session.backend.updatePeriod = 1
        val stop = app.getString(R.string.oap_action_waitStop)
        val activity = tapAction(stop)

        // The server's message about the ended waiting is shown on the main screen, and the order
        // is marked waitingEnded.
        session.settle { "The waiting for the client of order 5 ended" in texts(activity.window.decorView) }
        assertTrue(session.backend.order(5)!!.waitingEnded)
        // The actions again, after the next update: the rest, without "Stop waiting".
        actionRows(activity) { rows -> rows.isNotEmpty() && rows.none { stop in texts(it) } }
    }

    @Test
    fun callTheReceiverOpensTheCallSheetAndTheServerCallsTheReceiver() {
        // The VoIP library's service, its SIP line registered: the sheet offers the server's internet call.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, VoIpService::class.java), object : VoIpService2.VoIpServiceStub() {
            // The stub's other methods do nothing; only getCallState answers, returning 1.
            override fun registerCallback(callback: VoIpServiceCallback) {}
            override fun unregisterCallback(callback: VoIpServiceCallback) {}
            override fun hangUp() {}
            override fun stopCall() {}
            override fun acceptCall() {}
            override fun mute() {}
            override fun getCallState() = 1
        })
        // The SIP account is given at login. The order carries one delivery client: a RECEIVER
        // with id 3, named Anna, with its own phone.
        orderInHand(BackendDispatcher.SipAccount("1001", "secret", "sip.local")) {
            it.deliveryClients += BackendDispatcher.DeliveryClient("3", "RECEIVER", "Anna", "+15550003")
        }
        // Waits until the app's state holder reports enabled before the tap, so that the sheet can
        // list the internet call.
        session.settle { ComponentLookup.getComponent<DriverAppComponent>(app).getStateHolder().state.isEnabled }
        val activity = tapAction(app.getString(R.string.oad_calltoreceiver))

        var internetCall: View? = null
        session.settle {
            // The sheet is the latest dialog that is showing. Its phoneMethods list is laid out on
            // each check so its rows exist.
            val methods = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<RecyclerView>(R.id.phoneMethods)
            methods?.measure(0, 0)
            methods?.layout(0, 0, 1080, 1920)
            internetCall = methods?.let { l -> (0 until l.childCount).map(l::getChildAt).firstOrNull { "Internet call" in texts(it) } }
            internetCall != null
        }
        internetCall!!.performClick()
        session.settle { "Calling Anna" in texts(activity.window.decorView) }
        // The server records the call as "client 3", after the receiver's id.
        assertEquals(listOf("client 3"), session.backend.order(5)!!.clientCalls)
    }
}
