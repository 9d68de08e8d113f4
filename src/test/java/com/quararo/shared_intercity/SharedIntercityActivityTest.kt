package com.quararo.shared_intercity

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.navigation3.SharedIntercityNavigator
import backend.LoggedInDriver
import backend.SharedIntercityEndpoints
import com.priravik.driver.DriverApp
import com.priravik.driver.ManifestProvidersRunner
import com.priravik.driver.R
import com.priravik.remote.dto.WaypointResponse
import com.quararo.shared_intercity.form.SharedIntercityCreateOrderFragment
import com.quararo.shared_intercity.list.SharedIntercityOrderListFragment
import com.quararo.shared_intercity.onboarding.OnboardingActivity
import com.quararo.shared_intercity.order.SharedIntercityOrderFragment
import com.quararo.shared_intercity.order.map.SharedIntercityOrderMapFragment
import kankan.wheel.widget.WheelView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Shared intercity under DriverApp against the backend stand-in, from the host its navigator
 * opens: the driver's orders listed (a compact one as its route's ends and seats) and the onboarding shown once; an order created through the
 * form and its pickers, one created from the list that one Back leaves for the list, and one edited; an order's tab with its passengers and what they pay, and its actions sheet.
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = DriverApp::class)
class SharedIntercityActivityTest {

    @get:Rule
    val session = LoggedInDriver()

    private val hour = 3600L

    private fun <T : Activity> open(type: Class<T>, intent: Intent): T = Robolectric.buildActivity(type, intent).also { session.screens += it }.setup().get()

    private fun openHost(): SharedIntercityActivity {
        // The driver service, which BaseActivity binds in the app: its driver's update sets the list's refresh period.
        session.startDriverService()
        val caller = open(Activity::class.java, Intent())
        SharedIntercityNavigator().openSharedIntercity(caller, "Intercity")
        return open(SharedIntercityActivity::class.java, shadowOf(caller).nextStartedActivity)
    }

    private fun SharedIntercityActivity.navHost(): Fragment = supportFragmentManager.findFragmentById(R.id.sharedIntercityNavHost)!!

    private fun SharedIntercityActivity.current(): Fragment? = navHost().childFragmentManager.primaryNavigationFragment

    private fun View.texts(): List<String> = when (this) {
        is TextView -> if (isShown) listOf(text.toString()) else emptyList()
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    private fun point(name: String, latitude: Double, longitude: Double) = session.backend.address(name, latitude, longitude, pointType = "finalCity")

    @Test
    fun theHostListsMyOrdersAndShowsTheOnboardingOnce() {
        session.backend.baseParameters[7] = mapOf("sharedOnboarding" to """[{"type":"SHARED_FIRST","title":"Go together","description":"Share the seats","button":"Fine"}]""")
        val driver = session.login()
        driver.cars["11"] = "Kia Rio"
        session.backend.sharedIntercity.addOrder(driver, listOf(point("Kazan", 55.79, 49.12), point("Samara", 53.2, 50.15)), 11, System.currentTimeMillis() / 1000 + hour, 3, "700")

        val host = openHost()
        session.settle { host.current()?.view?.findViewById<RecyclerView>(R.id.orderList)?.childCount == 1 }
        val row = host.current()!!.requireView().findViewById<RecyclerView>(R.id.orderList).getChildAt(0)
        assertTrue(row.texts().toString(), row.texts().any { "Samara" in it })

        val onboarding = shadowOf(host).nextStartedActivity
        assertEquals(OnboardingActivity::class.java.name, onboarding.component?.className)
        val screen = open(OnboardingActivity::class.java, onboarding)
        assertEquals("Go together", screen.findViewById<TextView>(R.id.tvTitle).text.toString())
        screen.findViewById<View>(R.id.button).performClick()
        session.settle { screen.isFinishing }
        val again = open(OnboardingActivity::class.java, onboarding)
        session.settle { again.isFinishing }
    }

    @Test
    fun aCompactOrderShowsItsRouteEndsAndSeatsRow() {
        val driver = session.login()
        driver.cars["11"] = "Kia Rio"
        session.backend.sharedIntercity.addOrder(driver, listOf(point("Kazan", 55.79, 49.12), point("Samara", 53.2, 50.15)), 11, System.currentTimeMillis() / 1000 + hour, 4, "700").apply {
            displayCompact = true
            passengers += SharedIntercityEndpoints.Passenger("c0", "Anna", 2)
        }
        val host = openHost()
        session.settle { host.current()?.view?.findViewById<RecyclerView>(R.id.orderList)?.childCount == 1 }
        val row = host.current()!!.requireView().findViewById<RecyclerView>(R.id.orderList).getChildAt(0)
        assertEquals(listOf("Kazan", "Samara", "2 of 4 seats reserved"), row.texts())
    }

    /** The driver's order with the passengers given (name to seats) and its start, opened from the host's list. */
    private fun openOrder(vararg passengers: Pair<String, Int>, start: Long = System.currentTimeMillis() / 1000 + hour): Pair<SharedIntercityActivity, SharedIntercityEndpoints.IntercityOrder> {
        val driver = session.login()
        driver.cars["11"] = "Kia Rio"
        val order = session.backend.sharedIntercity.addOrder(driver, listOf(point("Kazan", 55.79, 49.12), point("Samara", 53.2, 50.15)), 11, start, 4, "700")
        passengers.forEachIndexed { index, (name, seats) -> order.passengers += SharedIntercityEndpoints.Passenger("c$index", name, seats) }
        val host = openHost()
        session.settle { host.current()?.view?.findViewById<RecyclerView>(R.id.orderList)?.childCount == 1 }
        host.current()!!.requireView().findViewById<RecyclerView>(R.id.orderList).getChildAt(0).performClick()
        session.settle { (host.current() as? SharedIntercityOrderFragment)?.view?.texts()?.any { "Samara" in it } == true }
        return host to order
    }

    @Test
    @Config(qualifiers = "h800dp") // a phone tall enough to show both passengers
    fun aPassengerIsTakenOffTheOrderAndTheOtherKeepsTheirSeats() {
        val (host, order) = openOrder("Anna" to 2, "Boris" to 1)
        fun texts() = host.current()!!.requireView().texts()
        session.settle { texts().containsAll(listOf("Anna", "2 seats", "Boris", "1 seat")) }
        assertTrue(texts().any { "2100" in it })
        // The order's title is its seat price.
        assertEquals("700", host.current()!!.requireView().findViewById<TextView>(R.id.titleText).text.toString())
        fun title() = host.current()!!.requireView().findViewById<TextView>(R.id.toolbar_title).text.toString()
        val date = title()

        val list = host.current()!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        (0 until list.childCount).map { list.getChildAt(it) }.single { "Boris" in it.texts() }.findViewById<View>(R.id.buttonRemove).performClick()
        session.settle { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.buttonPositive)?.isShown == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.buttonPositive).performClick()
        session.settle { "Boris" !in texts() }
        // The server's answer to the removal shows on the order screen as a snackbar.
        session.settle { host.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString() == "Client c1 is off order ${order.id}" }
        assertTrue(texts().containsAll(listOf("Anna", "2 seats")))
        assertEquals(listOf("Anna"), order.passengers.map { it.name })
        // Start: the server's answer shows as a snackbar; the toolbar keeps the order's date.
        host.current()!!.requireView().findViewById<View>(R.id.primaryButton).performClick()
        session.settle { host.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString() == "Order ${order.id} is on its way" }
        assertEquals(date, title())
    }

    @Test
    fun anOrdersActionsSheetCancelsItAndTheListIsShownAgain() {
        val (host, order) = openOrder()
        val screen = host.current() as SharedIntercityOrderFragment
        screen.requireView().findViewById<View>(R.id.actionsButton).performClick()
        session.settle { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The sheet's last action asks to cancel the order; its dialog's confirm sends the request.
        val sheet = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recyclerView)
        session.settle { sheet.childCount > 0 }
        sheet.getChildAt(sheet.childCount - 1).performClick()
        session.settle { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.buttonPositive) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.buttonPositive).performClick()
        session.settle { order.cancelled }
        // The sheet leaves the cancelled order for the list, which no longer holds it.
        session.settle { (host.current() as? SharedIntercityOrderListFragment)?.view?.texts()?.contains(host.getString(R.string.shared_intercity_no_orders)) == true }
    }

    @Test
    fun theOrdersMapStartsItAndTheAnswerShowsAsASnackbar() {
        val (host, order) = openOrder()
        host.current()!!.requireView().findViewById<View>(R.id.mapButton).performClick()
        session.settle { (host.current() as? SharedIntercityOrderMapFragment)?.view?.findViewById<View>(R.id.btnMainAction)?.isShown == true }
        val map = host.current()!!.requireView()
        map.findViewById<View>(R.id.btnMainAction).performClick()
        val answer = "Order ${order.id} is on its way"
        session.settle { host.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString() == answer }
        // The map's toolbar title doesn't take the answer.
        assertTrue(map.findViewById<TextView>(R.id.toolbar_title).text.toString() != answer)
    }

    /** Opens the form's picker from its field, sets it as a user would, confirms it and waits for it to close. */
    private fun SharedIntercityActivity.pick(form: View, field: Int, set: (Dialog) -> Unit) {
        form.findViewById<View>(field).performClick()
        session.settle { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        set(dialog)
        dialog.findViewById<View>(R.id.buttonPositive).performClick()
        // Its dismissal removes the dialog's fragment in a commit posted to the main looper; the
        // next field's action is found once that has run and the form is the destination again.
        session.settle { !dialog.isShowing && current() is SharedIntercityCreateOrderFragment &&
            navHost().childFragmentManager.fragments.none { it is DialogFragment } }
    }

    /** The form, once filled from the server's answer (its car), which also sets the fields' actions. */
    private fun SharedIntercityActivity.form(): View {
        session.settle { (current() as? SharedIntercityCreateOrderFragment)?.view?.findViewById<View>(R.id.formContent)?.takeIf { it.isShown }?.texts()?.contains("Kia Rio") == true }
        return current()!!.requireView()
    }

    @Test
    fun anEditedOrderShowsItsNewValuesAndOneBackLeadsToTheList() {
        // It starts at a minute that the form's time rounds up to the next ten, so a save moves it.
        val (host, order) = openOrder(start = (System.currentTimeMillis() / 1000 + hour) / 600 * 600 + 180)
        // The answers come back on the stand-in's threads: what any thread throws fails the test.
        val thrown = java.util.Collections.synchronizedList(mutableListOf<Throwable>())
        Thread.setDefaultUncaughtExceptionHandler { _, e -> thrown += e }
        fun shown(id: Int) = (host.current() as? SharedIntercityOrderFragment)?.view?.findViewById<TextView>(id)?.text?.toString()
        val time = shown(R.id.toolbar_title)
        host.current()!!.requireView().findViewById<View>(R.id.editOrder).performClick()
        val form = host.form()
        host.pick(form, R.id.price) { dialog -> dialog.findViewById<TextView>(R.id.priceInput).text = "750" }
        form.findViewById<View>(R.id.btnCreate).performClick()

        session.settle { shown(R.id.titleText) == "750" }
        val saved = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.US).format(Date(order.dateStart * 1000))
        assertEquals(saved, shown(R.id.toolbar_title))
        assertTrue("$time -> $saved", saved != time)
        host.onBackPressedDispatcher.onBackPressed()
        session.settle { (host.current() as? SharedIntercityOrderListFragment)?.view?.findViewById<RecyclerView>(R.id.orderList)?.childCount == 1 }
        assertEquals(emptyList<Throwable>(), thrown.toList())
    }

    /** Turns the wheel to the row that reads [text]. */
    private fun WheelView.turnTo(text: String) {
        currentItem = (0 until viewAdapter.itemsCount).first { (viewAdapter.getItem(it, null, this) as TextView).text.toString() == text }
    }

    @Test
    fun anOrderIsCreatedThroughTheFormAndItsPickers() {
        // The phone's clock reads ten-something in the morning (its time zone set so), so 18:30 is
        // later today and past the range's end on its last day, whatever the hour of the run.
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("GMT%+d".format(10 - Calendar.getInstance(TimeZone.getTimeZone("UTC"))[Calendar.HOUR_OF_DAY])))
        try {
            createOrder()
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    /** The host's list and the form its Create order button opens, with the route (Kazan to Samara) set. */
    private fun newOrderForm(): Pair<SharedIntercityActivity, View> {
        val host = openHost()
        session.settle { host.current()?.view?.findViewById<View>(R.id.createSharedIntercity) != null }
        host.current()!!.requireView().findViewById<View>(R.id.createSharedIntercity).performClick()
        val form = host.form()

        // The route's two ends, as the address search screen hands them back.
        listOf(R.id.tvFrom to WaypointResponse(mainAddress = "Kazan", latitude = 55.79, longitude = 49.12, placeId = 1),
            R.id.tvTo to WaypointResponse(mainAddress = "Samara", latitude = 53.2, longitude = 50.15, placeId = 2)).forEachIndexed { index, (field, point) ->
            form.findViewById<View>(field).performClick()
            val search = shadowOf(host).nextStartedActivityForResult
            shadowOf(host).receiveResult(search.intent, Activity.RESULT_OK, Intent().putExtra("extra_position", index).putExtra("extra_waypoint", point))
        }
        return host to form
    }

    private fun createOrder() {
        val driver = session.login()
        driver.cars["11"] = "Kia Rio"
        driver.cars["12"] = "Lada Largus"
        session.backend.sharedIntercity.carSeats["12"] = 6
        val (host, form) = newOrderForm()
        fun pick(field: Int, set: (Dialog) -> Unit) = host.pick(form, field, set)
        pick(R.id.carModel) { dialog -> dialog.findViewById<ViewGroup>(R.id.radioGroup).getChildAt(1).performClick() }
        pick(R.id.price) { dialog -> dialog.findViewById<TextView>(R.id.priceInput).text = "900" }
        // The car's six seats are offered; two of them are kept back.
        pick(R.id.seatCount) { dialog -> repeat(2) { dialog.findViewById<View>(R.id.decreaseButton).performClick() } }
        // 18:30 on the form's day, today.
        pick(R.id.time) { dialog -> dialog.findViewById<WheelView>(R.id.hoursWheel).turnTo("18"); dialog.findViewById<WheelView>(R.id.minutesWheel).turnTo("30") }
        // The date picker opens on this year; the last day offered (year, month and day wheels
        // turned to their ends) at 18:30 is past the range's end: refused, nothing sent.
        fun date(last: Boolean) = pick(R.id.date) { dialog ->
            if (last) assertEquals(0, dialog.findViewById<WheelView>(R.id.yearWheel).currentItem)
            listOf(R.id.yearWheel, R.id.monthWheel, R.id.dayWheel).forEach { dialog.findViewById<WheelView>(it).apply { currentItem = if (last) viewAdapter.itemsCount - 1 else 0 } }
        }
        date(last = true)
        form.findViewById<View>(R.id.btnCreate).performClick()
        session.settle { host.getString(R.string.error_invalid_trip_date) in form.texts() }
        assertTrue(session.backend.sharedIntercity.orders(driver).isEmpty())
        // The first day offered, today, at 18:30 is inside the range: the order is created.
        date(last = false)
        form.findViewById<View>(R.id.btnCreate).performClick()

        session.settle { session.backend.sharedIntercity.orders(driver).isNotEmpty() }
        val order = session.backend.sharedIntercity.orders(driver).single()
        assertEquals(12L, order.carId)
        assertEquals(4, order.seats)
        assertEquals(900.0, order.seatCost.toDouble(), 0.0)
        assertEquals("Samara", order.addresses[1]["MainAddress"].toString().trim('"'))
        session.settle { (host.current() as? SharedIntercityOrderFragment)?.view?.texts()?.any { "18:30" in it } == true }
    }

    @Test
    fun aCarTappedInThePickerAndCancelledLeavesTheFormsCar() {
        val driver = session.login()
        driver.cars["11"] = "Kia Rio"
        driver.cars["12"] = "Lada Largus"
        val (host, form) = newOrderForm()
        form.findViewById<View>(R.id.carModel).performClick()
        session.settle { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<ViewGroup>(R.id.radioGroup).getChildAt(1).performClick()
        dialog.findViewById<View>(R.id.buttonNeutral).performClick()

        session.settle { !dialog.isShowing && host.navHost().childFragmentManager.fragments.none { it is DialogFragment } }
        assertEquals(listOf("Kia Rio"), form.texts().filter { it == "Kia Rio" || it == "Lada Largus" })
    }

    @Test
    fun anOrderCreatedFromTheListShowsItsScreenAndOneBackLeadsToTheList() {
        session.login().cars["11"] = "Kia Rio"
        val (host, form) = newOrderForm()
        // The answers come back on the stand-in's threads: what any thread throws fails the test.
        val thrown = java.util.Collections.synchronizedList(mutableListOf<Throwable>())
        Thread.setDefaultUncaughtExceptionHandler { _, e -> thrown += e }
        // The form's own car, date and time as the server's answer set them; the seat price given.
        host.pick(form, R.id.price) { dialog -> dialog.findViewById<TextView>(R.id.priceInput).text = "800" }
        form.findViewById<View>(R.id.btnCreate).performClick()

        session.settle { (host.current() as? SharedIntercityOrderFragment)?.view?.findViewById<TextView>(R.id.titleText)?.text?.toString() == "800" }
        host.onBackPressedDispatcher.onBackPressed()
        session.settle { (host.current() as? SharedIntercityOrderListFragment)?.view?.findViewById<RecyclerView>(R.id.orderList)?.childCount == 1 }
        assertTrue(host.current()!!.requireView().texts().any { "Samara" in it })
        assertEquals(emptyList<Throwable>(), thrown.toList())
    }
}
