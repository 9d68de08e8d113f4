/*
 * Drives the feedback flow end to end under DriverApp with a logged-in driver. Each test fills
 * session.backend with support data and orders, starts the flow the way FeedbackNavigator does,
 * and then reads what the screens show. Screens are searched by text rather than by position:
 * texts collects what shown TextViews display, row finds the list item holding a given text, and
 * session.settle waits until a condition holds, since results arrive after the actions that
 * trigger them. The tests cover the list's new-message badge, creating a feedback with a type and
 * an attached order, replying and going back, and how the orders to attach are rendered.
 */
package com.quararo.feedback

import android.text.Spanned
import android.text.style.ImageSpan
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.ChipDrawable
import com.google.android.material.tabs.TabLayout
import app.AppState
import app.navigation3.CompleteOrderNavigator
import app.navigation3.FeedbackNavigator
import backend.LoggedInDriver
import backend.SupportEndpoints
import com.priravik.driver.DriverApp
import com.priravik.driver.ManifestProvidersRunner
import com.priravik.driver.R
import com.priravik.driver.widget.edittext.FormatEditText
import com.quararo.complete_order.CompleteOrderActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * The feedback flow launched by its navigator under DriverApp against the backend stand-in: the
 * driver's feedbacks are listed, an answered one with the count of new messages on its tab; a new
 * one about an organization, of a type, with a completed order attached, is refused without text
 * and created with it, and back from its conversation returns to the list.
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = DriverApp::class)
class FeedbackFlowActivityTest {

    /**
     * Each test reaches the login, the backend data and the settle helper through this rule.
     */
    @get:Rule
    val session = LoggedInDriver()

    /**
     * Collects the text of every shown TextView under view, depth first. A view that isn't shown
     * contributes nothing, and neither do its children, so text in a hidden branch doesn't match.
     * Buttons are TextViews and count too.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The list row showing [text]. */
    private fun row(root: View, text: String): View? {
        // At a RecyclerView the search stops descending. The match is the first direct child, that
        // is an item view, where one of the texts equals text exactly.
        if (root is RecyclerView) return (0 until root.childCount).map { root.getChildAt(it) }.firstOrNull { text in texts(it) }
        // Otherwise each child is searched in order and the first row found wins. A RecyclerView
        // without a match yields null and the search goes on to its siblings, so every list on
        // screen is tried.
        return (root as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { row(group.getChildAt(it), text) } }
    }


    /** The flow as its navigator starts it; the screen is closed after the test. */
    private fun open(): org.robolectric.android.controller.ActivityController<FeedbackFlowActivity> {
        // The navigator needs an activity to start from; this plain one only records what is
        // started from it.
        val launcher = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // Under Robolectric the launch isn't carried out; the intent is queued on the launcher's
        // shadow.
        FeedbackNavigator().openFeedback(launcher)
        // The flow is built from the intent the navigator sent, so it gets the extras the
        // navigator set. Registering the controller in session.screens gives the rule its
        // teardown, and setup runs it through create, start, resume and visible.
        return Robolectric.buildActivity(FeedbackFlowActivity::class.java, shadowOf(launcher).nextStartedActivity).also { session.screens += it }.setup()
    }

    /** A new feedback of the type "Payment", and its "Attach an order": the driver's closed orders. */
    private fun openOrdersToAttach(activity: FeedbackFlowActivity) {
        // Waits until the create button is enabled, so the click lands on a list screen that is
        // ready for it.
        session.settle { activity.findViewById<View>(R.id.bCreateFeedback).isEnabled }
        activity.findViewById<View>(R.id.bCreateFeedback).performClick()
        // The types are a bottom sheet: its rows stand in the sheet's own window.
        fun sheet() = org.robolectric.shadows.ShadowDialog.getLatestDialog()?.window?.decorView
        // getLatestDialog is the dialog shown most recently, so this wait only succeeds once the
        // sheet is up and its list holds a "Payment" row.
        session.settle { sheet()?.let { row(it, "Payment") } != null }
        // Every test using this helper registers "Payment" as type 3 in support.feedbackTypes, but
        // the row is found by its text alone.
        row(sheet()!!, "Payment")!!.performClick()
        // The safe call allows for the attach button not being in the hierarchy yet.
        session.settle { activity.findViewById<View>(R.id.bAttachOrder)?.isShown == true }
        activity.findViewById<View>(R.id.bAttachOrder).performClick()
    }

    @Test
    fun anAnsweredFeedbackIsListedWithTheCountOfNewMessagesOnItsTab() {
        // login returns the driver whose support account and orders the screens read.
        val driver = session.login()
        session.startDriverService()
        // The feedback is added before the flow opens, so the list's first load already holds it
        // with both messages.
        session.backend.support.account(driver).feedbacks += SupportEndpoints.Feedback(1, 12, "Night fleet", 3, "Lost item").apply {
            messages += SupportEndpoints.Message(2, "I left my phone in the car", false, null, "1 May")
            messages += SupportEndpoints.Message(3, "We found it at the office", true, null, "2 May")
        }
        val activity = open().get()
        // Waits for the last message's text in the list as the sign that the feedback row is
        // loaded, and only then reads the badge.
        session.settle { "We found it at the office" in texts(activity.window.decorView) }
        // getBadge returns null when no badge was created, so the !! fails the test in that case.
        val badge = activity.findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)!!.badge!!
        // The badge must show the number 1 and be visible. A badge that exists but is hidden fails
        // the second check.
        assertEquals(1, badge.number)
        assertTrue(badge.isVisible)
    }

    @Test
    fun aFeedbackIsCreatedWithTypeOrderAndTextAndAnEmptyTextIsRefusedAndBackReturnsToTheList() {
        val driver = session.login()
        // The screen binds the driver service, whose driver's update gives the list's polling period.
        session.startDriverService()
        // The support data for this driver's account, used to register its organization, its types
        // and its feedback.
        val support = session.backend.support
        val account = support.account(driver)
        // Organization 12 is the only one the account has, which is why the created feedback is
        // expected to carry organizationId 12 although the test chooses none.
        account.organizations += SupportEndpoints.Organization(12, "Night fleet")
        support.feedbackTypes[3] = "Payment"
        // The existing feedback gives the wait below a text to look for, and its count of 1 is the
        // baseline the refused send is checked against.
        account.feedbacks += SupportEndpoints.Feedback(1, 12, "Night fleet", 3, "Lost item").apply {
            messages += SupportEndpoints.Message(2, "I left my phone in the car", false, null, "1 May")
        }
        // An order the driver completed, to attach.
        session.backend.addOrder(55, "city", 300.0).apply {
            route += session.backend.address("Main st 1", 55.75, 37.61)
            this.driver = driver
            state = "completed"
        }
        val activity = open().get()
        val root = activity.window.decorView
        session.settle { "I left my phone in the car" in texts(root) }

        openOrdersToAttach(activity)
        // The order's row is identified by the address on its route.
        session.settle { row(root, "Main st 1") != null }
        row(root, "Main st 1")!!.performClick()
        // The detach icon showing means the order is now attached to the form.
        session.settle { activity.findViewById<View>(R.id.ivDetachOrder)?.isShown == true }

        // This click sends with etMessage still empty.
        activity.findViewById<View>(R.id.bSendMessage).performClick()
        // The send button being enabled again marks the attempt as handled. The count still at 1
        // shows that no feedback was created for the empty text.
        session.settle { activity.findViewById<View>(R.id.bSendMessage).isEnabled }
        assertEquals(1, account.feedbacks.size)
        // The send button's clicks are throttled (300 ms): the next one comes after that window.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)

        activity.findViewById<EditText>(R.id.etMessage).setText("The fare was charged twice")
        activity.findViewById<View>(R.id.bSendMessage).performClick()
        // Three conditions: the backend holds the new feedback, its text is shown, and
        // ivAttachOrder is present in the hierarchy.
        session.settle { account.feedbacks.size == 2 && "The fare was charged twice" in texts(root) && activity.findViewById<View>(R.id.ivAttachOrder) != null }
        val created = account.feedbacks.last()
        // Worked through: 12 is the account's only organization, 3 is the id of the "Payment" type
        // picked in the sheet, and 55 is the order attached from the list. single() also requires
        // the new feedback to hold exactly one message.
        assertEquals(listOf(12L, 3L, 55L), listOf(created.organizationId, created.typeId, created.messages.single().orderId))

        // A reply typed in the new feedback's conversation goes to the stand-in and shows there.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        activity.findViewById<EditText>(R.id.etMessage).setText("It was order 55")
        activity.findViewById<View>(R.id.bSendMessage).performClick()
        // Waiting on created.messages, the object the backend holds, shows that the reply went to
        // that feedback rather than creating another one.
        session.settle { created.messages.size == 2 && "It was order 55" in texts(root) }
        assertEquals(listOf("The fare was charged twice", "It was order 55"), created.messages.map { it.text })

        // Back from the new conversation: the list, with the new feedback, not the filled-in form.
        activity.onBackPressedDispatcher.onBackPressed()
        // bCreateFeedback shown means the list is back, and the reply's text in it shows that the
        // list includes the new feedback.
        session.settle { activity.findViewById<View>(R.id.bCreateFeedback)?.isShown == true && "It was order 55" in texts(root) }
        // bSendMessage missing from the hierarchy shows that no form or conversation stays
        // attached behind the list.
        assertTrue(activity.findViewById<View>(R.id.bSendMessage) == null)
    }

    @Test
    fun theOrdersToAttachShowTheirPriceDateAndTitleChip() {
        val driver = session.login()
        session.startDriverService()
        val support = session.backend.support
        support.account(driver).organizations += SupportEndpoints.Organization(12, "Night fleet")
        support.feedbackTypes[3] = "Payment"
        // An order the driver completed on 17 December and was paid 320 for, with a title.
        session.backend.addOrder(55, "city", 300.0).apply {
            route += session.backend.address("Main st 1", 55.75, 37.61)
            this.driver = driver
            state = "completed"
            paid = 320.0
            infoTitle = "#Fast# pickup"
            // completedAt is in seconds: the parsed time is in milliseconds and is divided by
            // 1000. parse uses the JVM's default time zone, and the row is expected to show the
            // same string back.
            completedAt = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.US).parse("17.12.2026 21:40")!!.time / 1000
        }
        val activity = open().get()
        openOrdersToAttach(activity)
        session.settle { row(activity.window.decorView, "Main st 1") != null }

        val order = row(activity.window.decorView, "Main st 1")!!
        // The price is expected as 320.0, from paid rather than from the fare of 300.0, written as
        // a Double's own text. The completion time is expected to the minute. The failure message
        // lists all texts the row showed.
        assertTrue("${texts(order)}", texts(order).containsAll(listOf("320.0", "17.12.2026 21:40")))
        val title = order.findViewById<TextView>(R.id.textView)
        // single() requires exactly one ImageSpan in the title's text, and its drawable must be a
        // ChipDrawable, or the cast fails.
        val chip = (title.text as Spanned).getSpans(0, title.text.length, ImageSpan::class.java).single().drawable as ChipDrawable
        // From the title "#Fast# pickup" the chip is expected to hold "#Fast#", hash marks
        // included.
        assertEquals("#Fast#", chip.text)
    }

    @Test
    fun anOrderTheDriverCompletedListsWithItsCompletionDateAmongTheOrdersToAttach() {
        val driver = session.login()
        val support = session.backend.support
        support.account(driver).organizations += SupportEndpoints.Organization(12, "Night fleet")
        support.feedbackTypes[3] = "Payment"
        val order = session.backend.addOrder(57, "city", 300.0).apply { route += session.backend.address("Main st 1", 55.75, 37.61) }
        // The order is assigned and accepted before the driver service starts, and the wait on
        // AppState.currentOrderId confirms it became the current order.
        session.backend.assignOrder(57, driver, accepted = true)
        session.startDriverService()
        session.settle { AppState.currentOrderId == "57" }
        // The driver completes it at its fare on the completion screen.
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().also { session.screens += it }.get()
        CompleteOrderNavigator().openCompleteOrder(host)
        // Built from the intent CompleteOrderNavigator queued on the host, the same way open()
        // builds the flow.
        val close = Robolectric.buildActivity(CompleteOrderActivity::class.java, shadowOf(host).nextStartedActivity).setup().also { session.screens += it }.get()
        // Applying waits until the price field holds a value, so the completion goes through at
        // the fare.
        session.settle { close.findViewById<FormatEditText>(R.id.priceEditText).rawText.isNotEmpty() }
        // The time is read just before and just after completing. The row must show one of them
        // formatted to the minute: if the readings are 10:14:59 and 10:15:01, either "…10:14" or
        // "…10:15" passes.
        val times = mutableListOf(System.currentTimeMillis())
        close.findViewById<View>(R.id.applyPriceButton).performClick()
        session.settle { order.state == "completed" }
        times += System.currentTimeMillis()

        val activity = open().get()
        openOrdersToAttach(activity)
        session.settle { row(activity.window.decorView, "Main st 1") != null }
        val shown = texts(row(activity.window.decorView, "Main st 1")!!)
        // Formatting uses the same pattern, locale and default time zone as the row is expected to
        // show.
        assertTrue("$shown", times.any { SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.US).format(Date(it)) in shown })
    }

    @Test
    fun aCompactOrderToAttachShowsItsFirstAndLastAddresses() {
        val driver = session.login()
        session.startDriverService()
        val support = session.backend.support
        support.account(driver).organizations += SupportEndpoints.Organization(12, "Night fleet")
        support.feedbackTypes[3] = "Payment"
        session.backend.addOrder(56, "city", 300.0).apply {
            listOf("Main st 1", "Park 2", "Airport").forEach { route += session.backend.address(it, 55.75, 37.61) }
            this.driver = driver
            state = "completed"
            // The order is marked for compact display; its route has three stops.
            displayCompact = true
        }
        val activity = open().get()
        openOrdersToAttach(activity)
        session.settle { row(activity.window.decorView, "Main st 1") != null }

        val order = texts(row(activity.window.decorView, "Main st 1")!!)
        // A compact row keeps the first and the last address: "Main st 1" found the row, "Airport"
        // must be in it and the middle stop "Park 2" must not.
        assertTrue("$order", "Airport" in order && "Park 2" !in order)
    }
}
