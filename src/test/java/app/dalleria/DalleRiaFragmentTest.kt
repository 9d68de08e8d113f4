/*
 * Drives the tax-number screen end to end under Robolectric, with the LoggedInDriver rule
 * providing the login, the backend and a settle helper. The screen is reached the way the app
 * reaches it: open() calls DalleRiaActivity.start on a bare launcher activity and then builds
 * whatever intent that call produced. Every activity controller the test builds is added to
 * session.screens. Each UI step waits through session.settle for the state it needs before it
 * acts, and the saved values are read back from the backend rather than from the screen.
 */
package app.dalleria

import android.widget.CompoundButton
import android.widget.EditText
import backend.LoggedInDriver
import com.priravik.driver.DriverApp
import com.priravik.driver.ManifestProvidersRunner
import com.priravik.driver.R
import com.priravik.screen.profile_impl.dalleria.DalleRiaActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The tax-number screen launched as the profile launches it, under DriverApp against the backend
 * stand-in: self-employment switched on with no number can't be saved; a typed number is saved
 * with the mode on, the screen closes, and the next opening shows the number.
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = DriverApp::class)
class DalleRiaFragmentTest {

    @get:Rule
    val session = LoggedInDriver()

    /**
     * Builds the screen from the intent DalleRiaActivity.start left on the launcher's shadow, so
     * whatever extras or flags the start method sets reach the screen unchanged; both the launcher
     * and the screen controller are handed to session.screens.
     */
    private fun open(): DalleRiaActivity {
        val launcher = Robolectric.buildActivity(android.app.Activity::class.java).setup().also { session.screens += it }.get()
        DalleRiaActivity.start(launcher)
        return Robolectric.buildActivity(DalleRiaActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().also { session.screens += it }.get()
    }

    @Test
    fun aTypedNumberIsSavedWithSelfEmploymentOnAndAnEmptyOneIsNot() {
        val driver = session.login()
        val activity = open()
        val switch = activity.findViewById<CompoundButton>(R.id.switchView)
        // Waits for the number field to become enabled before touching the switch, so the click
        // does not land before the screen is ready.
        session.settle { activity.findViewById<EditText>(R.id.etInn).isEnabled }

        switch.performClick()
        session.settle { switch.isChecked }
        // With the mode on and the field still empty, the save button must stay disabled.
        assertFalse(activity.findViewById<android.view.View>(R.id.bSave).isEnabled)

        activity.findViewById<EditText>(R.id.etInn).setText("500100732259")
        session.settle { activity.findViewById<android.view.View>(R.id.bSave).isEnabled }
        activity.findViewById<android.view.View>(R.id.bSave).performClick()
        session.settle { activity.isFinishing }
        // Reads the account from the backend's support accessor, so the assertion checks what the
        // save request actually stored, not what the form shows.
        val account = session.backend.support.account(driver)
        assertEquals("500100732259" to true, account.taxNumber to account.selfEmployed)

        val again = open()
        // A fresh activity is built for the second opening, so the number it shows can only come
        // from the stored account.
        session.settle { again.findViewById<EditText>(R.id.etInn).text.toString() == "500100732259" }
    }
}
