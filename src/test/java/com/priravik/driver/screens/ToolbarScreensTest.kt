/*
 * Opens screens under DriverApp and checks that the toolbar's texts include the screen's title and
 * that the back control finishes the screen. The feedback test instead walks from the type bottom
 * sheet to the form and checks its title and subtitle. Each screen opens from a fresh plain
 * Activity host with the intent the host was asked to start, and its controller is added to
 * session.screens. assertTitleAndBack looks the toolbar up again on each use and gathers every
 * TextView text under it, so a title held in any nested TextView counts.
 */
package com.priravik.driver.screens

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.navigation3.CalsavoNavigator
import app.navigation3.FeedbackNavigator
import app.navigation3.MoneyTransferToDriverNavigator
import app.navigation3.PreferencesNavigator
import app.navigation3.SharedIntercityNavigator
import app.navigation3.WebViewNavigator
import backend.LoggedInDriver
import backend.SupportEndpoints
import com.priravik.driver.DriverApp
import com.priravik.driver.ManifestProvidersRunner
import com.priravik.driver.R
import com.quararo.preferences.permissions.SystemPermissionPreferencesActivity
import com.quararo.preferences.region.CitySelectActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Screens whose toolbars the code gives a title and a back area (ToolbarExtensions, HeaderBinder),
 * opened under DriverApp with a driver logged in, each with the intent its navigator or caller
 * starts: the toolbar shows the screen's title, and its back area closes the screen.
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = DriverApp::class)
class ToolbarScreensTest {

    /**
     * The rule supplies login, the backend, the server, settle and the screens list.
     */
    @get:Rule
    val session = LoggedInDriver()

    /** The activity that [start] starts from a plain host, opened with that intent. */
    private fun opened(start: (Activity) -> Unit): Activity {
        // The host is set up fully before start is called on it.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        start(host)
        // Null if start launched nothing, and the next line then throws.
        val intent = shadowOf(host).nextStartedActivity
        // The class is loaded from the intent's explicit component. The controller is recorded in
        // session.screens before the activity is returned.
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().also { session.screens += it }.get()
    }

    /** The toolbar shows [title], and a tap on [back] (the back area's id) closes [screen]. */
    private fun assertTitleAndBack(screen: Activity, title: String, back: Int = R.id.toolbar_back) {
        // A function, not a value, so each use finds the toolbar as it is at that moment; the
        // settle condition covers a toolbar that is missing at first.
        val toolbar = { screen.findViewById<Toolbar>(R.id.toolbar) }
        session.settle { toolbar() != null && texts(toolbar()).any { it.isNotBlank() } }
        // The title must equal one of the gathered texts exactly; on failure the message lists
        // them all.
        assertTrue(texts(toolbar()).toString(), title in texts(toolbar()))
        // back defaults to toolbar_back; no caller here passes another id.
        toolbar().findViewById<View>(back).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.isFinishing)
    }

    /**
     * Visibility is not checked, so hidden texts count. A Button is a TextView, so its label is
     * included too.
     */
    private fun texts(view: View): List<String> = when (view) {
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }

    @Test
    fun theInAppBrowser() {
        session.login()
        // The address is built from session.server. The navigator is given "Page", but the toolbar
        // must show "Web page".
        val browser = opened { WebViewNavigator().open(it, session.server.url("/page").toString(), "Page", false, true) }
        assertTitleAndBack(browser, "Web page")
    }

    @Test
    fun theGeneralSettings() {
        session.login()
        val settings = opened { PreferencesNavigator().openPreferencesForResult(it) }
        // The title view the driver sees, not the Toolbar's own.
        val title = settings.findViewById<TextView>(R.id.toolbar_title)
        // Requires the title to be shown with text "Settings", which the shared check alone would
        // also accept from a hidden view.
        session.settle { title.isShown && title.text.toString() == "Settings" }
        assertTitleAndBack(settings, "Settings")
    }

    @Test
    fun theCitySelection() {
        session.login()
        assertTitleAndBack(opened { it.startActivity(Intent(it, CitySelectActivity::class.java)) }, "City")
    }

    @Test
    fun theSystemPermissions() {
        session.login()
        assertTitleAndBack(opened { it.startActivity(Intent(it, SystemPermissionPreferencesActivity::class.java)) }, "Permissions")
    }

    @Test
    fun theIntercityOrderList() {
        session.login()
        val intercity = opened { SharedIntercityNavigator().openSharedIntercity(it, null) }
        // This screen's back area is layout_icon_back and its title is not checked, so the shared
        // helper is not used.
        intercity.findViewById<Toolbar>(R.id.toolbar).findViewById<View>(R.id.layout_icon_back).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(intercity.isFinishing)
    }

    @Test
    fun theWalletActivation() {
        session.login()
        assertTitleAndBack(opened { CalsavoNavigator().openActivateCalsavo(it) }, "Wallet")
    }

    @Test
    fun theWalletUpgradeType() {
        session.login()
        assertTitleAndBack(opened { CalsavoNavigator().openActivatePremium(it, "") }, "Choose the upgrade")
    }

    @Test
    fun theMoneyTransferToAnotherDriver() {
        session.login()
        assertTitleAndBack(opened { MoneyTransferToDriverNavigator().openMoneyTransferToDriver(it) }, "Money transfer")
    }

    @Test
    fun theFeedbackFormShowsItsTypeAndOrganization() {
        val driver = session.login()
        session.startDriverService()
        // Organization 12, "Night fleet", is added to the driver's support account, and type 3 is
        // "Payment"; these are the two texts the form must show.
        session.backend.support.account(driver).organizations += SupportEndpoints.Organization(12, "Night fleet")
        session.backend.support.feedbackTypes[3] = "Payment"
        val feedback = opened { FeedbackNavigator().openFeedback(it) }
        // The create button is clicked only after it has turned enabled.
        session.settle { feedback.findViewById<View>(R.id.bCreateFeedback).isEnabled }
        feedback.findViewById<View>(R.id.bCreateFeedback).performClick()
        // The types are a bottom sheet; a tap on the type's row opens the form.
        fun payment() = ShadowDialog.getLatestDialog()?.window?.decorView?.let { textView(it, "Payment") }
        session.settle { payment() != null }
        // Climbs from the text through its parents to the view whose parent is a RecyclerView,
        // which is the row, and clicks it. first throws if no ancestor sits directly in a
        // RecyclerView.
        generateSequence(payment() as View) { it.parent as? View }.first { it.parent is androidx.recyclerview.widget.RecyclerView }.performClick()
        // The form is ready once bSendMessage exists and the toolbar's texts include both names.
        session.settle { feedback.findViewById<View>(R.id.bSendMessage) != null && texts(feedback.findViewById(R.id.toolbar)).containsAll(listOf("Payment", "Night fleet")) }
        // A hidden view maps to null, and null.toString() gives "null", so a hidden title or
        // subtitle fails the equality below.
        val shown = listOf(R.id.toolbar_title, R.id.toolbar_subtitle).map { feedback.findViewById<TextView>(it).takeIf { it.isShown }?.text.toString() }
        assertEquals(listOf("Payment", "Night fleet"), shown)
    }

    /**
     * Depth first, it returns the first TextView whose whole text equals text, shown or not; null
     * if there is none.
     */
    private fun textView(view: View, text: String): TextView? = when (view) {
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { textView(view.getChildAt(it), text) }
        is TextView -> view.takeIf { it.text.toString() == text }
        else -> null
    }
}
