package com.priravik.driver.screens

import android.app.Activity
import androidx.navigation.fragment.NavHostFragment
import com.quararo.login.StartActivity
import com.quararo.login.splash.SplashNavigation
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.navigation3.OptionsEditNavigator
import app.navigation3.SharedIntercityNavigator
import app.navigation3.ShiftListNavigator
import app.AppState
import app.component3.FragmentDependencies
import app.di11.ComponentLookup
import app.ordertimer2.TimeSliderView
import backend.LoggedInDriver
import backend.SupportEndpoints
import backend.SharedIntercityEndpoints.Passenger
import com.priravik.driver.DriverApp
import com.priravik.driver.ManifestProvidersRunner
import com.priravik.driver.R
import com.priravik.driver.ui.activities.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.priravik.remote.dto.WaypointResponse
import com.quararo.auto_assign_filters.edit.EditFilterActivity
import com.quararo.auto_assign_filters.options.SelectOptionItemsActivity
import com.google.firebase.messaging.RemoteMessage
import com.priravik.driver.push.GooglePushService
import com.quararo.pushes.AlertDialogManager
import com.quararo.order_options_edit.options.OptionsEditActivity
import com.quararo.shared_intercity.SharedIntercityActivity
import com.quararo.menu.CommissionsActivity
import java.util.Collections
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/**
 * Texts the code fills with values, read on their screens under DriverApp against the stand-in
 * (the values show, not a fixed phrase), a push dialog's server buttons, whose long labels stay whole,
 * and texts whose strings once spelt out their resource names: the shift list's title, the
 * commissions' car sheet, a chat message's sender line and a delivery order's main button.
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = DriverApp::class)
class FormattedTextsTest {

    @get:Rule
    val session = LoggedInDriver()

    @After
    fun forgetTheSlider() {
        TimeSliderView.lastSliderValue = -1
    }

    private fun <T : Activity> open(type: Class<T>, intent: Intent?): T = Robolectric.buildActivity(type, intent).also { session.screens += it }.setup().get()

    private fun opened(start: (Activity) -> Unit): Activity {
        val host = open(Activity::class.java, Intent())
        start(host)
        val intent = shadowOf(host).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        return open(Class.forName(intent.component!!.className) as Class<Activity>, intent)
    }

    private fun views(view: View?): List<View> =
        if (view == null || !view.isShown) emptyList() else listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } }.orEmpty())

    private fun texts(view: View?) = views(view).filterIsInstance<TextView>().map { it.text.toString() }

    private fun dialog() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView

    private fun shows(text: String, view: () -> View?) = session.settle { texts(view()).any { text in it } }

    private fun shown(text: String, root: View) = views(root).filterIsInstance<TextView>().firstOrNull { it.text.toString() == text }

    /** The logged-in driver with the driver service up, as the app binds it. */
    private fun driver() = session.login().also { session.startDriverService() }

    /** The shared intercity host with the driver's order of four seats, three of them booked. */
    private fun intercityList(driver: backend.BackendDispatcher.Driver = driver()): SharedIntercityActivity {
        driver.cars["11"] = "Kia Rio"
        val route = listOf(session.backend.address("Kazan", 55.79, 49.12, pointType = "finalCity"), session.backend.address("Samara", 53.2, 50.15, pointType = "finalCity"))
        session.backend.sharedIntercity.addOrder(driver, route, 11, System.currentTimeMillis() / 1000 + 3600, 4, "700").passengers += Passenger("c1", "Anna", 3)
        return opened { SharedIntercityNavigator().openSharedIntercity(it, "Intercity") } as SharedIntercityActivity
    }

    /** The intercity form, opened from the list's button. */
    private fun SharedIntercityActivity.form(): View {
        shows("Samara") { window.decorView }
        findViewById<View>(R.id.createSharedIntercity).performClick()
        // Filled from the server's answer (its car), which also sets the fields' actions.
        shows("Kia Rio") { findViewById(R.id.formContent) }
        return findViewById(R.id.formContent)
    }

    @Test
    fun theFormattedTextsShowTheValuesTheirCallersPass() {
        // Before the login, the callsign form behind the launcher's device check: the privacy link in its sentence.
        val start = open(StartActivity::class.java, null)
        shows(start.getString(R.string.login_error_device_not_support), ::dialog)
        ShadowDialog.getLatestDialog().dismiss()
        (start.supportFragmentManager.findFragmentById(R.id.navHostStart) as NavHostFragment).navController
            .navigate(SplashNavigation.createCallsignLoginAction(loginByPhoneEnabled = true, isFirstScreen = true))
        shows("By logging in you accept the privacy policy") { start.findViewById(R.id.tvConfidentiality) }

        val filters = session.backend.autoAssign
        filters.template += filters.option("MIN_PRICE", "Minimal price", "INTEGER", min = 100.0, max = 5000.0)
        filters.template += filters.option("TARIFFS", "Tariffs", "SET", min = 2.0, max = 3.0, source = "tariffs")
        filters.sources["tariffs"] = mapOf("1" to "Economy", "2" to "Comfort", "3" to "Business")
        fun option(id: Int, vararg range: Pair<String, String>) = buildJsonObject { put("Id", id); put("Name", "Option $id"); put("Type", "INTEGER"); put("Value", "0"); range.forEach { put(it.first, it.second) } }
        session.backend.orderFlow.options[7] = mutableListOf(option(2, "Min" to "1", "Max" to "30"), option(3, "Min" to "1"), option(4, "Max" to "30"))
        session.backend.addOrder(7, "city", 300.0)

        val driver = driver()
        // The intercity list's row: the seats booked of the order's seats.
        session.backend.assignOrder(7, driver, accepted = false)
        val host = intercityList(driver)
        shows("3 of 4 seats reserved") { host.window.decorView }
        // The form's time picker names the departure place the address search gave.
        val form = host.form()
        form.findViewById<View>(R.id.tvFrom).performClick()
        shadowOf(host).receiveResult(shadowOf(host).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().putExtra("extra_position", 0).putExtra("extra_waypoint", WaypointResponse(mainAddress = "Kazan", placeName = "Kazan", latitude = 55.79, longitude = 49.12, placeId = 1)))
        form.findViewById<View>(R.id.time).performClick()
        shows("Departure from Kazan", ::dialog)

        // A new auto-assign filter: its default name numbered, its number option's range and its set option's count.
        val list = opened { ComponentLookup.getComponent<FragmentDependencies>(it.application).getAutoAssignFiltersFeature().openFiltersList(it) }
        list.findViewById<View>(R.id.fabNewFilter).performClick()
        val edit = open(EditFilterActivity::class.java, shadowOf(list).nextStartedActivityForResult.intent)
        session.settle { edit.findViewById<TextView>(R.id.ietFilterName).text.toString() == "Filter 1" }
        val options = edit.findViewById<RecyclerView>(R.id.rvOptions)
        session.settle { options.childCount == 2 }
        options.getChildAt(0).performClick()
        shows("From 100 to 5000") { edit.supportFragmentManager.findFragmentByTag("edit-number-option")?.view }
        options.getChildAt(1).performClick()
        val set = open(SelectOptionItemsActivity::class.java, shadowOf(edit).nextStartedActivityForResult.intent)
        shows("Choose 2 to 3") { set.window.decorView }

        // The options of the order in hand: a value out of its option's range names the range.
        session.settle { AppState.currentOrderId == "7" }
        val screen = opened { OptionsEditNavigator().openOptionsEdit(it, 7, "default", false) }
        val rows = screen.findViewById<RecyclerView>(R.id.rvOptions)
        session.settle { rows.childCount == 3 }
        listOf("45", "0", "45").forEachIndexed { i, value -> rows.getChildAt(i).findViewById<EditText>(R.id.e).setText(value) }
        screen.findViewById<View>(R.id.bAction).performClick()
        listOf("From 1 to 30", "From 1", "Up to 30").forEachIndexed { i, text -> shows(text) { rows.getChildAt(i) } }
    }

    @Test
    fun theMainScreenShowsTheArrivalTimesAndThePanicCountdown() {
        session.backend.menus["main"] = listOf(buildJsonObject { put("Code", "help"); put("Items", buildJsonArray { add(buildJsonObject { put("Id", "PANIC"); put("Type", "CanBeChecked"); put("Value", "0") }) }) })
        val order = session.backend.addOrder(5, "Comfort", 300.0, 55.75, 37.61)
        session.backend.assignOrder(5, driver())
        val main = open(MainActivity::class.java, MainActivity.createNotificationIntent(RuntimeEnvironment.getApplication(), Intent()))
        fun tab(target: MainActivity.NavTarget) = main.findViewById<BottomNavigationView>(R.id.main_bottom_navigation).findViewById<View>(target.labelRes).performClick()
        /** The map tab, turned back to whenever the screen turns to the order's tab, until a text reads [text]. */
        fun onMap(text: String) = session.settle {
            if (main.supportFragmentManager.findFragmentByTag(MainActivity.NavTarget.NAVIGATOR.name)?.isVisible != true) tab(MainActivity.NavTarget.NAVIGATOR)
            texts(main.window.decorView).any { Regex(text).matches(it) }
        }
        // The map tab's controls for the order the server gave: the arrival time the slider names.
        onMap("Arrival in 5 min")
        // A delivery: the time to the pickup point; the driver accepts at it, and the start control counts down to the delivery.
        order.behaviour = "delivery"
        onMap("At the pickup point in 5 min")
        main.findViewById<View>(R.id.acceptButton).performClick()
        onMap("Delivery starts in \\d\\d:\\d\\d")
        // The Menu tab's panic row from the server's menu: its countdown once the driver ticks it, then dismissed.
        tab(MainActivity.NavTarget.MENU)
        lateinit var row: View
        session.settle { views(main.window.decorView).firstOrNull { (it as? TextView)?.text?.toString() == "Panic" }?.also { row = it } != null }
        generateSequence(row) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        session.settle { texts(main.window.decorView).any { Regex("Alarm in \\d+ s").matches(it) } }
        main.findViewById<View>(R.id.panicContainer).findViewById<View>(R.id.control_button1).performClick()
    }

    @Test
    fun afterTheAutoAssignOnboardingTheMainScreenNamesTheDriversFilter() {
        session.backend.onboardings += "AUTO"
        session.backend.baseParameters[7] = mapOf("auto_test_onboarding" to """[{"type":"AUTO","title":"Auto-assign","description":"Orders come to you","button":"Got it"}]""")
        session.backend.autoAssign.addFilter(session.login(), "Near home")
        val main = open(MainActivity::class.java, MainActivity.createNotificationIntent(RuntimeEnvironment.getApplication(), Intent()))
        // The onboarding the main screen opens, read through to its end.
        lateinit var intent: Intent
        session.settle { shadowOf(main).nextStartedActivityForResult?.also { intent = it.intent } != null }
        val wizard = open(Class.forName(intent.component!!.className) as Class<Activity>, intent)
        shows("Got it") { wizard.window.decorView }
        wizard.findViewById<View>(R.id.bNext).performClick()
        session.settle { wizard.isFinishing }
        shadowOf(main).receiveResult(intent, shadowOf(wizard).resultCode, shadowOf(wizard).resultIntent)
        shows("Auto-assign filter: Near home") { main.window.decorView }
    }

    /** Each visible button of the dialog shows its whole label, no word broken across lines; gives the labels read. */
    private fun readableButtons(buttons: List<Int>): List<String> {
        session.settle { dialog()?.findViewById<View>(buttons[0])?.isLaidOut == true }
        return buttons.map { dialog()!!.findViewById<Button>(it) }.filter { it.isShown }.map { button ->
            val layout = button.layout
            val label = button.text
            assertTrue("$label: ${button.width}x${button.height}", (0 until layout.lineCount).all { line ->
                layout.getEllipsisCount(line) == 0 && layout.getLineEnd(line).let { it == label.length || label[it - 1] == ' ' }
            })
            label.toString()
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPushsServerButtonsKeepTheirLongLabelsWhole() {
        driver()
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createNotificationIntent(RuntimeEnvironment.getApplication(), Intent()))
            .also { session.screens += it }.setup().get()
        session.settle { main.supportFragmentManager.findFragmentByTag(MainActivity.NavTarget.NAVIGATOR.name)?.isVisible == true }
        // The server's push with three buttons (t: positive, negative, neutral), while the main screen is up: its dialog screen opens.
        val labels = listOf("Take the airport shift tonight", "Not this time, thank you", "Remind me about it tomorrow")
        val buttons = labels.mapIndexed { i, label -> """{"k":"b$i","v":"$label","t":$i}""" }.joinToString(",", "[", "]")
        Robolectric.buildService(GooglePushService::class.java).create().get().onMessageReceived(RemoteMessage.Builder("driver@fcm")
            .setData(mapOf("messageid" to "m-1", "message" to "Airport shift tonight?", "messagetype" to "NEWS", "params" to """{"btns":$buttons}""")).build())
        lateinit var push: Intent
        session.settle { generateSequence { shadowOf(main).nextStartedActivity }.firstOrNull { it.component?.className == AlertDialogManager::class.java.name }?.also { push = it } != null }
        open(AlertDialogManager::class.java, push)
        assertEquals(labels.toSet(), readableButtons(listOf(R.id.buttonPositive, R.id.buttonNegative, R.id.buttonNeutral)).toSet())
    }

    @Test
    fun theScreensSayInPlainWordsWhatTheyShow() {
        session.backend.baseParameters[7] = mapOf("enabled_new_status_panel" to "1")
        val driver = session.login()
        driver.cars["11"] = "Kia Rio"
        driver.currentCar = "11"
        session.backend.support.tariffs += SupportEndpoints.Tariff(1, "Economy", 10.0)
        session.backend.support.channels += mapOf("airport" to "Airport queue")
        session.backend.support.chats["airport"] = Collections.synchronizedList(mutableListOf(SupportEndpoints.ChatMessage(1, "dispatcher", "Two cars needed", driver.callsign, "10:00")))
        val order = session.backend.addOrder(5, "Comfort", 300.0, 55.75, 37.61)
        order.route += session.backend.address("Lenina 1", 55.75, 37.61)
        order.behaviour = "delivery"
        session.backend.assignOrder(5, driver, accepted = true)
        session.startDriverService()

        // The shift list's toolbar: its back area.
        val shifts = opened { ShiftListNavigator().openShiftList(it) }
        assertEquals(listOf("Back"), texts(shifts.findViewById(R.id.toolbar_back)).filter { it.isNotEmpty() })

        // The commissions screen, as the menu opens it: the car sheet's heading.
        val commissions = opened { it.startActivity(Intent().setClass(it, CommissionsActivity::class.java)) }
        val root = commissions.window.decorView
        session.settle { shown("Kia Rio", root) != null }
        generateSequence(shown("Kia Rio", root) as View) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        session.settle { "Choose a car" in texts(dialog()) }
        assertTrue(texts(dialog()).toString(), "The commissions are shown for the car you choose" in texts(dialog()))

        // The main screen: the delivery's main button on the Order tab, then a message to the driver in a chat.
        val main = open(MainActivity::class.java, MainActivity.createNotificationIntent(RuntimeEnvironment.getApplication(), Intent()))
        session.settle { views(main.window.decorView).filterIsInstance<Button>().any { it.id == R.id.statusPanelAction && it.text == "Delivery options" } }
        main.findViewById<BottomNavigationView>(R.id.main_bottom_navigation)!!.findViewById<View>(MainActivity.NavTarget.OTHER.labelRes)!!.performClick()
        session.settle { shown("Airport queue", main.window.decorView) != null }
        generateSequence(shown("Airport queue", main.window.decorView) as View) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        session.settle { "Two cars needed" in texts(main.findViewById(R.id.messageList)) }
        assertEquals(listOf("dispatcher (dispatcher) :"), views(main.findViewById(R.id.messageList)).filter { it.id == R.id.chatMessageSender }.map { (it as TextView).text.toString() })
    }
}
