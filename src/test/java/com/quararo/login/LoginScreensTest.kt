/*
 * Drives the login screens of StartActivity through Robolectric. Each test first builds
 * StartActivity, dismisses the device-not-supported dialog, and then navigates the activity's nav
 * host straight to a login destination built by SplashNavigation. It then works the form by
 * setting field texts and clicking. The LoggedInDriver rule holds the backend, where tests
 * register drivers and countries and read sent codes, and its settle method waits until a
 * condition holds. Results are read from the visible texts of the latest dialog or a view tree,
 * and from activity starts queued on the application's shadow.
 */
package com.quararo.login

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.POST_NOTIFICATIONS
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import backend.BackendDispatcher
import com.google.android.material.textfield.TextInputLayout
import backend.LoggedInDriver
import com.priravik.driver.DriverApp
import com.priravik.driver.ManifestProvidersRunner
import com.priravik.driver.R
import com.priravik.driver.ui.activities.MainActivity
import com.quararo.login.country.PickCountryActivity
import com.quararo.login.splash.SplashNavigation
import com.quararo.permission_wizard.PermissionsWizardActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The login screens in StartActivity, against the backend stand-in: each test starts the launcher,
 * which ends at the device check ("device not supported", in force here), and opens the login form
 * in StartActivity's nav host as the splash's effects would.
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = DriverApp::class)
class LoginScreensTest {

    @get:Rule
    val session = LoggedInDriver()

    /**
     * Launches StartActivity with the given intent, or a plain launch when it is null. It returns
     * the activity once the device check's dialog has been seen and dismissed. The dismissal keeps
     * dialogTexts from still reading that dialog in later steps.
     */
    private fun startBehindTheDeviceCheck(intent: Intent? = null): StartActivity {
        val start = Robolectric.buildActivity(StartActivity::class.java, intent).setup().get()
        session.settle { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(dialogTexts().contains(start.getString(R.string.login_error_device_not_support)))
        ShadowDialog.getLatestDialog().dismiss()
        return start
    }

    /**
     * Navigates the NavHostFragment held in navHostStart; the cast throws if no fragment is
     * attached there yet.
     */
    private fun StartActivity.open(directions: NavDirections) =
        (supportFragmentManager.findFragmentById(R.id.navHostStart) as NavHostFragment).navController.navigate(directions)

    /**
     * Empty when there is no dialog or the latest one is no longer showing, so a check such as
     * text in dialogTexts() simply stays false until the dialog appears.
     */
    private fun dialogTexts(): List<String> =
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let(::texts).orEmpty()

    /**
     * Collects texts depth first in child order. A hidden view group drops its whole subtree.
     * Buttons and edit texts are TextViews, so their texts are included.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Each call takes the intent off the shadow's queue of started activities, so a second call
     * returns the next start or null.
     */
    private fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /**
     * Because nextStarted consumes what it reads, the first intent found is kept in started so a
     * later round of the predicate cannot lose it. If settle returns with nothing started, the !!
     * throws.
     */
    private fun awaitStarted(): Intent {
        var started: Intent? = null
        session.settle { started != null || nextStarted()?.also { started = it } != null }
        return started!!
    }

    @Test
    fun theCallsignFormRefusesEmptyFieldsAndAWrongPasswordThenLogsInThroughThePermissionsWizard() {
        session.backend.addDriver(7, "101", "123456")
        val start = startBehindTheDeviceCheck()
        start.open(SplashNavigation.createCallsignLoginAction(loginByPhoneEnabled = true, isFirstScreen = true))
        session.settle { start.findViewById<View>(R.id.btnLogin)?.isShown == true }
        val login = start.findViewById<View>(R.id.btnLogin)

        // Both fields are still empty here, so the form shows an error under each.
        login.performClick()
        session.settle { start.findViewById<View>(R.id.tvErrorLogin).isShown }
        assertTrue(start.findViewById<View>(R.id.tvErrorPassword).isShown)

        start.findViewById<TextView>(R.id.ietLogin).text = "101"
        start.findViewById<TextView>(R.id.ietPassword).text = "654321"
        login.performClick()
        session.settle { "Wrong callsign or password" in dialogTexts() }
        ShadowDialog.getLatestDialog().dismiss()

        start.findViewById<TextView>(R.id.ietPassword).text = "123456"
        login.performClick()
        session.settle { start.isFinishing }
        val wizard = awaitStarted()
        assertEquals(PermissionsWizardActivity::class.java.name, wizard.component?.className)

        // With the permissions granted already, the wizard has nothing to ask and goes on to the main screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION, POST_NOTIFICATIONS)
        Robolectric.buildActivity(PermissionsWizardActivity::class.java, wizard).setup()
        session.settle { nextStarted()?.component?.className == MainActivity::class.java.name }
    }

    @Test
    fun thePhoneFormGetsACodeSentRefusesAWrongCodeAndTheRightOneOffersTheTwoAccountsOfWhichTheSecondLogsIn() {
        // Two drivers share one phone number under bases 7 and 8; the second record is kept to
        // read its status after the login.
        session.backend.addDriver(7, "101", "1", phone = "12015550123", organizationName = "City Taxi")
        val second = session.backend.addDriver(8, "202", "2", phone = "12015550123", organizationName = "Airport Cars")
        val start = startBehindTheDeviceCheck()
        start.open(SplashNavigation.createPhoneLoginAction())
        session.settle { start.findViewById<View>(R.id.ietPhone)?.isShown == true }
        val next = start.findViewById<View>(R.id.btnContinue)
        assertFalse(next.isEnabled)
        start.findViewById<TextView>(R.id.ietPhone).text = "+12015550123"
        session.settle { next.isEnabled }

        next.performClick()
        session.settle { start.findViewById<View>(R.id.ietCode)?.isShown == true }
        assertTrue(texts(start.window.decorView).contains("The code was sent to 12015550123"))
        val sent = session.backend.sentCode("12015550123")!!
        // Chooses a code sure to differ from the one sent: 2222 if the backend sent 1111,
        // otherwise 1111. Setting the text alone triggers the check, with no button pressed.
        start.findViewById<TextView>(R.id.ietCode).text = if (sent == "1111") "2222" else "1111"
        session.settle { start.findViewById<View>(R.id.tvError).isShown }
        assertEquals(start.getString(R.string.error_code_invalid), start.findViewById<TextView>(R.id.tvError).text.toString())

        start.findViewById<TextView>(R.id.ietCode).text = sent
        var variants: RecyclerView? = null
        // Waits until the latest dialog holds the variants list with both rows bound. The
        // assignment in also stores null on rounds that fail, and the list itself once the
        // predicate holds.
        session.settle { (ShadowDialog.getLatestDialog()?.findViewById<RecyclerView>(R.id.rcvVariants)?.takeIf { it.childCount == 2 }).also { variants = it } != null }
        assertEquals(listOf("City Taxi", "Airport Cars"), (0 until 2).map { variants!!.getChildAt(it).findViewById<TextView>(R.id.name).text.toString() })
        variants!!.getChildAt(1).performClick()
        session.settle { start.isFinishing }
        assertEquals(PermissionsWizardActivity::class.java.name, awaitStarted().component?.className)
        // Picking the second row logged that driver in, which the backend records as an online
        // status.
        assertEquals("online", second.status)
    }

    @Test
    fun theCallsignFormsCountryAndPrivacyPolicyReadOverTheNavySplash() {
        val start = startBehindTheDeviceCheck()
        start.open(SplashNavigation.createCallsignLoginAction(loginByPhoneEnabled = true, isFirstScreen = true))
        session.settle { start.findViewById<View>(R.id.tvConfidentiality)?.isShown == true && start.findViewById<View>(R.id.ivSplash).isShown }
        val navy = start.getColor(R.color.p17_login_splash)
        for (text in listOf(start.findViewById<TextView>(R.id.tvCountry), start.findViewById(R.id.tvConfidentiality))) {
            // calculateContrast gives the ratio between the text color and the splash color, which
            // must be at least 4.5 for each text. The text itself is the failure message, so a
            // failure names the view that falls short.
            assertTrue(text.text.toString(), ColorUtils.calculateContrast(text.currentTextColor, navy) >= 4.5)
        }
    }

    @Test
    fun theCountryPickedInThePickerAfterASearchShowsOnTheFormItReturnsTo() {
        // Of these names a search for "ge" can match only Germany and Georgia, and only if the
        // match ignores case, which the test relies on.
        session.backend.countries += listOf(
            BackendDispatcher.Country("GB", "United Kingdom", 234),
            BackendDispatcher.Country("DE", "Germany", 262),
            BackendDispatcher.Country("GE", "Georgia", 282),
        )
        val start = startBehindTheDeviceCheck()
        start.open(SplashNavigation.createCallsignLoginAction(loginByPhoneEnabled = true, isFirstScreen = true))
        session.settle { start.findViewById<View>(R.id.tvCountry)?.isShown == true }
        start.findViewById<View>(R.id.tvCountry).performClick()
        val pickerIntent = nextStarted()!!
        assertEquals(PickCountryActivity::class.java.name, pickerIntent.component?.className)

        val picker = Robolectric.buildActivity(PickCountryActivity::class.java, pickerIntent).setup().get()
        val list = picker.findViewById<RecyclerView>(R.id.rvCountries)
        fun names() = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tvName).text.toString() }
        session.settle { names().size == 3 }
        picker.findViewById<TextInputLayout>(R.id.tilSearch).editText!!.setText("ge")
        session.settle { names() == listOf("Germany", "Georgia") }
        list.getChildAt(1).performClick()
        // The picker goes back by starting StartActivity, whose intent the test uses below to
        // launch it again.
        val splash = awaitStarted()
        assertEquals(StartActivity::class.java.name, splash.component?.className)

        val again = startBehindTheDeviceCheck(splash)
        again.open(SplashNavigation.createCallsignLoginAction(loginByPhoneEnabled = true, isFirstScreen = true))
        // The freshly launched form shows the country picked before.
        session.settle { again.findViewById<TextView>(R.id.tvCountry)?.text?.toString() == "Georgia" }
    }
}
