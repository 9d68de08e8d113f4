package com.priravik.driver.ui.activities

import android.Manifest
import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.location.Location
import android.location.LocationManager
import android.os.Process
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.ColorUtils
import app.AppState
import app.PriravikApplication
import app.main.StatusBannerPresenter
import app.di11.ComponentLookup
import app.navigation3.PermissionsWizardNavigator
import backend.LoggedInDriver
import backend.SupportEndpoints
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.priravik.driver.DriverApp
import com.priravik.driver.DriverAppComponent
import com.priravik.driver.ManifestProvidersRunner
import com.priravik.driver.R
import com.priravik.driver.feature.main.NavigatorFragment
import com.priravik.driver.feature.order.CurrentOrderFragment
import com.priravik.driver.service.DriverService
import com.priravik.driver.widget.edittext.FormatEditText
import com.priravik.next_order.NextOrderActivity
import com.quararo.complete_order.CompleteOrderActivity
import com.quararo.login.StartActivity
import com.quararo.menu.MenuFragment
import com.quararo.permission_wizard.PermissionsWizardActivity
import com.quararo.pushes.AlertDialogManager
import com.quararo.zones_groups.groups.OrderGroupsFragment
import java.util.Collections
import java.util.concurrent.atomic.AtomicInteger
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.RecordedRequest
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.maplibre.android.maps.MapView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowProcess
import com.google.android.material.R as MaterialR

/**
 * The main screen as the permissions wizard opens it, under DriverApp against the backend
 * stand-in, with the driver's service bound as the app binds it: the map tab's orders on offer, the
 * tab bar as drawn and its tabs, a tab intent, the current order tab, and the order's way by the
 * status panel over the order in hand; back from a chat to the chats tab's channel list; the Order
 * tab asked for with no order; the Order tab's toolbar back, and the exit question's buttons; the
 * update's status tip over the map tab's start, its server notification and a dispatcher's message.
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = DriverApp::class)
class MainActivityTest {

    @get:Rule
    val session = LoggedInDriver()

    private val app get() = RuntimeEnvironment.getApplication()
    private val component get() = ComponentLookup.getComponent<DriverAppComponent>(app)
    private var service: ServiceController<DriverService>? = null
    private lateinit var screen: ActivityController<MainActivity>

    @After
    fun stopService() {
        if (::screen.isInitialized) screen.pause().stop().destroy()
        service?.destroy()
        // The update period the stand-in gave and the phone's last position (kept in statics).
        AppState.setRetryIntervalMs(-1)
        PriravikApplication.lastLocation = null
        // The app closed from the exit question (a new process starts with it unset).
        PriravikApplication.isBackgroundRestricted = false
        // The status banner's shown tips and its gate (a new process starts with none shown, the gate open).
        StatusBannerPresenter.reset()
    }

    @Test
    fun withNoOrderTheMapTabShowsTheOrdersOnOfferAroundTheDriver() {
        session.login()
        session.backend.addOrder(5, "Comfort", 300.0, 55.75, 37.61)
        session.backend.addOrder(6, "Comfort", 200.0, 55.80, 37.70)
        bindDriverService()
        // The phone's GPS has the driver beside order 5.
        val locations = shadowOf(app.getSystemService(LocationManager::class.java))
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 55.751; longitude = 37.611; accuracy = 5f
            time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        val activity = openMainScreen()
        session.settle { activity.supportFragmentManager.findFragmentByTag(MainActivity.NavTarget.NAVIGATOR.name)?.view != null }
        val tab = activity.supportFragmentManager.findFragmentByTag(MainActivity.NavTarget.NAVIGATOR.name)
        assert(tab is NavigatorFragment)
        val map = tab!!.requireView().findViewById<MapView>(R.id.mapView)
        assertNotNull(map)
        var ready = false
        map.getMapAsync { ready = true }
        session.settle { ready }
        // The map opens where the driver is: order 5's card shows, order 6 is out of view.
        session.settle { "300.0" in texts(activity) }
        assertTrue(texts(activity).none { it == "200.0" || "404" in it })
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun eachTabIsShownOpensItsScreenAndATabIntentSwitchesBackToTheOrder() {
        orderInHand(accepted = true)
        val activity = openMainScreen()
        val bar = activity.findViewById<BottomNavigationView>(R.id.main_bottom_navigation)
        // As drawn: each item's icon and label stand apart from the bar, the selected item's from the others'.
        session.settle { bar.selectedItemId == R.id.infoTab }
        val shot = Bitmap.createBitmap(bar.width, bar.height, Bitmap.Config.ARGB_8888).also { bar.draw(Canvas(it)) }
        val items = (bar.getChildAt(0) as ViewGroup).let { menu -> (0 until menu.childCount).map { menu.getChildAt(it) } }
        val icons = items.map { item ->
            val icon = item.findViewById<View>(MaterialR.id.navigation_bar_item_icon_view)!!
            val box = Rect().also { icon.getDrawingRect(it); bar.offsetDescendantRectToMyCoords(icon, it) }
            assertTrue(icon.isShown && texts(item).single().isNotEmpty())
            val label = item.findViewById<TextView>(MaterialR.id.navigation_bar_item_small_label_view)!!.currentTextColor
            assertNotEquals(shot.getPixel(0, 0), ColorUtils.compositeColors(label, shot.getPixel(0, 0)))
            shot.getPixel(box.centerX(), box.centerY())
        }
        assertEquals(5, icons.size)
        assertTrue(icons.none { it == shot.getPixel(0, 0) })
        assertTrue(icons.drop(1).all { it != icons[0] })
        val tabs = mapOf(
            MainActivity.NavTarget.NAVIGATOR to NavigatorFragment::class.java,
            MainActivity.NavTarget.GROUPS to OrderGroupsFragment::class.java,
            MainActivity.NavTarget.OTHER to NavHostFragment::class.java,
            MainActivity.NavTarget.MENU to MenuFragment::class.java,
        )
        for ((tab, screen) in tabs) {
            bar.findViewById<View>(tab.labelRes).performClick()
            session.settle { shownTab(activity)?.let { screen.isInstance(it) && it.view != null } == true }
        }
        // The order tab is asked for (as the app's notification does): the open screen switches to it.
        shadowOf(activity).clearNextStartedActivities()
        screen.newIntent(MainActivity.createLaunchIntent(app, true, false))
        session.settle { shownTab(activity) is CurrentOrderFragment }
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(R.id.infoTab, bar.selectedItemId)
    }

    @Test
    fun theOrderTabShowsTheOrderInHand() {
        orderInHand(accepted = true)
        val activity = openMainScreen()
        session.settle { shownTab(activity) is CurrentOrderFragment && "1. Lenina 1" in texts(activity) }
        assertTrue(texts(activity).containsAll(listOf("Comfort", "300.0")))
    }

    @Test
    fun theOrdersWayGoesByTheStatusPanelOnTheOrderTabFromAcceptToCompletion() {
        session.backend.baseParameters[7] = mapOf(
            "enabled_new_status_panel" to "1",
            "status_panel_accept_order_press_time" to "2500",
        )
        // Updates of the same order come in while the Accept is held: the panel and its press go on.
        session.backend.updatePeriod = 1
        val order = orderInHand(accepted = false)
        val activity = openMainScreen()
        session.settle { panelAction(activity)?.text == app.getString(R.string.accept) && panelAction(activity)!!.isEnabled }
        hold(panelAction(activity)!!) { order.accepted }
        // The accept names the time the update offered to reach the client.
        assertEquals(5L, order.acceptTime)

        // On the way to the client, the order tab stays (it used to jump to the Menu tab) and the
        // panel offers the arrival at the start point, named by its address.
        session.settle { panelAction(activity)?.text == "Lenina 1" }
        assertTrue(shownTab(activity) is CurrentOrderFragment)
        assertEquals(R.id.infoTab, activity.findViewById<BottomNavigationView>(R.id.main_bottom_navigation).selectedItemId)
        hold(panelAction(activity)!!) { order.progress == "MISSION_PAUSE" }

        // At the client: the server's text, and Go (StartDrive) sets off to the destination.
        session.settle { panelAction(activity)?.text == app.getString(R.string.oad_btn_startorder) && "Waiting for the client" in texts(activity) }
        hold(panelAction(activity)!!) { order.progress == "MISSION_DO" }

        // On the way: the panel's confirm asks (the order has no route line) and opens the
        // completion, which completes at the fare.
        session.settle { panelAction(activity)?.text == app.getString(R.string.mission_do) }
        hold(panelAction(activity)!!) { true }
        session.settle { ShadowDialog.getLatestDialog()?.isShowing == true }
        val ask = ShadowDialog.getLatestDialog().findViewById<Button>(R.id.buttonPositive)!!
        assertEquals(app.getString(R.string.retryDialogPositive), ask.text.toString())
        ask.performClick()
        lateinit var completion: Intent
        session.settle {
            generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == CompleteOrderActivity::class.java.name }?.also { completion = it } != null
        }
        val close = Robolectric.buildActivity(CompleteOrderActivity::class.java, completion).setup().also { session.screens += it }.get()
        val price = close.findViewById<FormatEditText>(R.id.priceEditText)!!
        session.settle { price.rawText == "300.0" }
        close.findViewById<View>(R.id.applyPriceButton)!!.performClick()
        session.settle { order.state == "completed" }
        // Back on the order tab, no order and no panel.
        session.settle { panelAction(activity) == null && "Lenina 1" !in texts(activity) }
    }

    @Test
    fun atTheClientTheStatusPanelsCallOpensTheCallTypesAndAPhoneCallDialsTheClient() {
        session.backend.baseParameters[7] = mapOf("enabled_new_status_panel" to "1", "NEW_PANEL_WITH_CALL_TYPES" to "1")
        session.backend.dispatcherPhone = "+15559999"
        session.backend.updatePeriod = 1
        val order = orderInHand(accepted = true)
        order.clientPhone = "+15550001"
        // The driver is at the client: the next update says so.
        order.progress = "MISSION_PAUSE"
        val activity = openMainScreen()
        val call = app.getString(R.string.oad_title_callclient)
        lateinit var button: Button
        session.settle {
            shownTab(activity)?.view?.findViewById<Button>(R.id.statusPanelSecondAction)?.takeIf { it.isShown && it.text == call }?.also { button = it } != null
        }
        hold(button) { true }

        lateinit var types: RecyclerView
        session.settle {
            activity.supportFragmentManager.findFragmentByTag("call_to_client")?.view?.findViewById<RecyclerView>(R.id.phoneMethods)?.takeIf { it.childCount == 2 }?.also { types = it } != null
        }
        val names = (0 until types.childCount).map { types.getChildAt(it).findViewById<TextView>(R.id.phoneMethodName).text.toString() }
        assertEquals(listOf("Phone call", "Through the service"), names)
        types.getChildAt(0).performClick()
        session.settle { shadowOf(app).peekNextStartedActivity()?.action == Intent.ACTION_DIAL }
        assertEquals("tel:+15550001", shadowOf(app).nextStartedActivity.dataString)
        session.settle { activity.supportFragmentManager.findFragmentByTag("call_to_client") == null }
    }

    @Test
    fun withTheOldPanelTheMapTabsStartBringsTheDriverToTheClientAndShowsTheServersStatusTheOrdersActionsAndGo() {
        val order = orderInHand(accepted = true)
        val activity = openMainScreen()
        session.settle { shownTab(activity) is CurrentOrderFragment }
        activity.findViewById<BottomNavigationView>(R.id.main_bottom_navigation).findViewById<View>(MainActivity.NavTarget.NAVIGATOR.labelRes).performClick()
        lateinit var start: Button
        session.settle { shownTab(activity)?.view?.findViewById<Button>(R.id.main_action)?.takeIf { it.isShown && it.isEnabled }?.also { start = it } != null }
        start.performClick()
        // The driver confirms being at the start point.
        session.settle { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.buttonPositive)!!.performClick()
        session.settle { order.progress == "MISSION_PAUSE" }
        // At the client (it crashed here: the buttons' layout was empty).
        val tab = shownTab(activity)!!.requireView()
        session.settle { tab.findViewById<Button>(R.id.control_button2)?.isShown == true }
        assertEquals(app.getString(R.string.start_actions_call), tab.findViewById<Button>(R.id.control_button1)!!.text.toString())
        assertEquals(app.getString(R.string.order_go), tab.findViewById<Button>(R.id.control_button2)!!.text.toString())
        // Over them, the server's status text (the panel was never refreshed, so it didn't show).
        assertTrue("Waiting for the client" in texts(tab))
    }

    @Test
    fun aNextOrderOfferedAtTheStandInOpensItsScreenWhileTheMainScreenIsUp() {
        val driver = orderInHand(accepted = true).driver!!
        val activity = openMainScreen()
        session.settle { shownTab(activity) is CurrentOrderFragment }
        session.backend.addOrder(6, "Comfort", 200.0, 55.7, 37.6).route += session.backend.address("Arbat 3", 55.7, 37.6)
        session.backend.offerNextOrder(6, driver)
        session.settle { shadowOf(app).peekNextStartedActivity()?.component?.className == NextOrderActivity::class.java.name }
        assertEquals(6L, component.nextOrderCache().get()?.orderId)
    }

    @Test
    @Config(qualifiers = "h800dp") // a phone's height, where the list shows both channels
    fun backFromAChannelsChatShowsTheChannelListWhereTheOtherChannelOpens() {
        val crashes = Collections.synchronizedList(mutableListOf<Throwable>())
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
        session.login()
        session.backend.support.channels += mapOf("city-7" to "City drivers", "airport" to "Airport queue")
        session.backend.support.chats["city-7"] = Collections.synchronizedList(mutableListOf(SupportEndpoints.ChatMessage(1, "dispatcher", "Who is at the station?", null, "09:00")))
        session.backend.support.chats["airport"] = Collections.synchronizedList(mutableListOf(SupportEndpoints.ChatMessage(2, "dispatcher", "Two cars needed", null, "10:00")))
        bindDriverService()
        val activity = openMainScreen()
        session.settle { shownTab(activity) != null }
        val bar = activity.findViewById<BottomNavigationView>(R.id.main_bottom_navigation)
        bar.findViewById<View>(MainActivity.NavTarget.OTHER.labelRes).performClick()
        fun chat() = activity.findViewById<View>(R.id.messageList)?.takeIf { it.isShown }?.let { list -> views(list).filterIsInstance<TextView>().map { it.text.toString() } }
        fun listShown() = chat() == null && texts(activity).containsAll(listOf("City drivers", "Airport queue"))
        fun open(channel: String, message: String) {
            session.settle { listShown() }
            (views(activity.window.decorView).first { it is TextView && it.isShown && it.text.toString() == channel }.parent.parent as View).performClick()
            session.settle { chat()?.contains(message) == true }
        }
        open("Airport queue", "Two cars needed")
        // The chat's toolbar back leads to the channel list, in the Chats tab.
        views(activity.findViewById<Toolbar>(R.id.toolbar)).first { it is ImageButton }.performClick()
        open("City drivers", "Who is at the station?")
        // And so does the back key.
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        session.settle { listShown() }
        assertEquals(MainActivity.NavTarget.OTHER.labelRes, bar.selectedItemId)
        assertEquals(listOf<Throwable>(), crashes)
    }

    @Test
    fun theOrderTabsToolbarBackLeadsWhereTheBackKeyLeads() {
        session.backend.updatePeriod = 1
        val driver = session.login()
        bindDriverService()
        val activity = openMainScreen()
        session.settle { shownTab(activity) is NavigatorFragment }
        // An order comes to the driver on the map, the start tab; the driver opens the Order tab.
        session.backend.addOrder(5, "Comfort", 300.0, 55.75, 37.61).route += session.backend.address("Lenina 1", 55.75, 37.61)
        session.backend.assignOrder(5, driver, true)
        session.settle { component.getOrderInfoStore().orderInfoFlow.value != null }
        val bar = activity.findViewById<BottomNavigationView>(R.id.main_bottom_navigation)
        bar.findViewById<View>(MainActivity.NavTarget.INFO.labelRes).performClick()
        lateinit var toolbar: Toolbar
        session.settle {
            (shownTab(activity) as? CurrentOrderFragment)?.view?.findViewById<Toolbar>(R.id.toolbar)?.takeIf { it.isShown }?.also { toolbar = it } != null && "1. Lenina 1" in texts(activity)
        }
        println("Order tab: " + texts(activity))
        // The toolbar's back arrow leads to the map, as the back key does (it finished the main screen at once).
        views(toolbar).first { it is ImageButton }.performClick()
        session.settle { activity.isFinishing || shownTab(activity) is NavigatorFragment }
        println("After the toolbar's back: " + texts(activity))
        assertFalse(activity.isFinishing)
        assertEquals(MainActivity.NavTarget.NAVIGATOR.labelRes, bar.selectedItemId)
    }

    @Test
    fun theOrderTabTappedFromTheMenuWithNoOrderLeadsToTheMapTabAlone() {
        session.login()
        val activity = openMainScreen()
        val bar = activity.findViewById<BottomNavigationView>(R.id.main_bottom_navigation)
        session.settle { shownTab(activity) is NavigatorFragment }
        bar.findViewById<View>(MainActivity.NavTarget.MENU.labelRes).performClick()
        session.settle { shownTab(activity) is MenuFragment }
        bar.findViewById<View>(MainActivity.NavTarget.INFO.labelRes).performClick()
        // The start tab's screen alone (the Order tab's was drawn over it), and the bar on it.
        session.settle { shownTab(activity) is NavigatorFragment }
        assertEquals(listOf(MainActivity.NavTarget.NAVIGATOR.name), activity.supportFragmentManager.fragments.filter { it.isVisible && it.id == R.id.main_tab_container }.map { it.tag })
        assertEquals(MainActivity.NavTarget.NAVIGATOR.labelRes, bar.selectedItemId)
    }

    @Test
    fun theExitQuestionsCloseClosesTheAppAndItsOtherButtonRestartsIt() {
        val logouts = AtomicInteger()
        session.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                session.backend.dispatch(request).also { if (request.path!!.substringBefore('?').endsWith("/Logout")) logouts.incrementAndGet() }
        }
        session.login()
        val first = openMainScreen()
        exitQuestion(first).getValue("Restart").performClick()
        // The main screen goes, and the app starts again at its launcher screen, which with the saved
        // login goes on through the permissions wizard to the main screen.
        val relaunch = started { it.action == Intent.ACTION_MAIN }
        assertTrue(first.isFinishing)
        screen.pause().stop().destroy()
        session.screens += Robolectric.buildActivity(StartActivity::class.java, relaunch).setup()
        session.screens += Robolectric.buildActivity(PermissionsWizardActivity::class.java, started { it.component?.className == PermissionsWizardActivity::class.java.name }).setup()
        screen = Robolectric.buildActivity(MainActivity::class.java, started { it.component?.className == MainActivity::class.java.name })
        val again = screen.setup().get()
        assertFalse(ShadowProcess.wasKilled(Process.myPid()))
        assertEquals(1, logouts.get())

        exitQuestion(again).getValue("Close").performClick()
        // The app closes: the main screen goes, the server is told, the process ends, and nothing starts again.
        session.settle { again.isFinishing && ShadowProcess.wasKilled(Process.myPid()) && logouts.get() == 2 }
        assertNull(generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_MAIN })
    }

    @Test
    fun theUpdatesStatusTipShowsOverTheMapTabsStart() {
        orderInHand(accepted = true).driver!!.tip = "Entrance 2, by the pharmacy"
        val activity = openMainScreen()
        session.settle { shownTab(activity) is CurrentOrderFragment }
        activity.findViewById<BottomNavigationView>(R.id.main_bottom_navigation).findViewById<View>(MainActivity.NavTarget.NAVIGATOR.labelRes).performClick()
        session.settle { shadowOf(app).latestPopupWindow?.takeIf { it.isShowing }?.let { "Entrance 2, by the pharmacy" in texts(it.contentView) } == true }
    }

    @Test
    fun theUpdatesNotificationIsPostedWithItsTitleAndText() {
        session.login().notification = "Base closes at 22:00" to "Finish your orders by then"
        bindDriverService()
        openMainScreen()
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        session.settle {
            notifications.allNotifications.any {
                it.extras.getCharSequence(Notification.EXTRA_TITLE)?.toString() == "Base closes at 22:00" &&
                    it.extras.getCharSequence(Notification.EXTRA_TEXT)?.toString() == "Finish your orders by then"
            }
        }
    }

    @Test
    fun aDispatchersMessageInTheUpdateIsShownToTheDriver() {
        val driver = session.login()
        bindDriverService()
        val main = openMainScreen()
        // The message comes with an update while the main screen is in front.
        session.settle { shownTab(main)?.view != null }
        driver.dialogs += session.backend.dialog("Come to the office tomorrow", type = "NEWS")
        val push = started { it.component?.className == AlertDialogManager::class.java.name }
        session.screens += Robolectric.buildActivity(AlertDialogManager::class.java, push).setup()
        session.settle { ShadowDialog.getLatestDialog()?.isShowing == true && "Come to the office tomorrow" in texts(ShadowDialog.getLatestDialog().window!!.decorView) }
    }

    /** The back key on the start tab: the exit question, which the driver reads; its buttons by their texts. */
    private fun exitQuestion(activity: MainActivity): Map<String, Button> {
        session.settle { shownTab(activity)?.view != null }
        val before = ShadowDialog.getLatestDialog()
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        session.settle { ShadowDialog.getLatestDialog()?.takeIf { it !== before }?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        println("Exit question: " + texts(dialog))
        assertTrue("Close the app, or restart it?" in texts(dialog))
        return views(dialog).filterIsInstance<Button>().filter { it.isShown }.associateBy { it.text.toString() }
            .also { assertEquals(setOf("Close", "Restart"), it.keys) }
    }

    /** The next screen the app starts that [matches], the others passed over. */
    private fun started(matches: (Intent) -> Boolean): Intent {
        var found: Intent? = null
        session.settle {
            while (found == null) found = (shadowOf(app).nextStartedActivity ?: break).takeIf(matches)
            found != null
        }
        return found!!
    }

    /** An order with two points, assigned to the logged-in driver, and the app's first update of it in. */
    private fun orderInHand(accepted: Boolean): backend.BackendDispatcher.Order {
        val driver = session.login()
        val order = session.backend.addOrder(5, "Comfort", 300.0, 55.75, 37.61)
        order.route += session.backend.address("Lenina 1", 55.75, 37.61)
        order.route += session.backend.address("Pushkina 2", 55.76, 37.62)
        session.backend.assignOrder(5, driver, accepted)
        bindDriverService()
        session.settle { component.getOrderInfoStore().orderInfoFlow.value != null }
        return order
    }

    private fun bindDriverService() {
        // As BaseActivity binds it; Robolectric's own reply to a bind carries no binder.
        service = Robolectric.buildService(DriverService::class.java).create()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, DriverService::class.java), service!!.get().onBind(Intent(app, DriverService::class.java))
        )
        DriverService.bindConnection(app, component.driverController().serviceConnection)
    }

    /** As the login opens it: the permissions wizard, which goes on to the main screen once the driver has granted its steps. */
    private fun openMainScreen(): MainActivity {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.POST_NOTIFICATIONS)
        val login = Robolectric.buildActivity(Activity::class.java).also { session.screens += it }.get()
        PermissionsWizardNavigator().openPermissionsWizard(login, Intent(app, StartActivity::class.java))
        val wizard = Robolectric.buildActivity(PermissionsWizardActivity::class.java, shadowOf(login).nextStartedActivity)
            .setup().also { session.screens += it }.get()
        var main: Intent? = null
        session.settle { shadowOf(wizard).nextStartedActivity?.also { main = it } != null }
        assertEquals(MainActivity::class.java.name, main!!.component?.className)
        screen = Robolectric.buildActivity(MainActivity::class.java, main)
        return screen.setup().get()
    }

    private fun shownTab(activity: MainActivity) =
        activity.supportFragmentManager.fragments.firstOrNull { it.isVisible && it.id == R.id.main_tab_container }

    private fun panelAction(activity: MainActivity): Button? =
        shownTab(activity)?.view?.findViewById<Button>(R.id.statusPanelAction)?.takeIf { it.isShown }

    /** Presses the button and keeps it down until [done] holds, then lets go. */
    private fun hold(button: Button, done: () -> Boolean) {
        val down = SystemClock.uptimeMillis()
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        session.settle(done = done)
        button.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1f, 1f, 0))
    }

    private fun texts(activity: MainActivity): List<String> = texts(activity.window.decorView)

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } }.orEmpty())

    private fun texts(root: View): List<String> {
        val out = mutableListOf<String>()
        fun walk(view: View) {
            if (view is TextView && view.isShown) out += view.text.toString()
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(root)
        return out
    }
}
