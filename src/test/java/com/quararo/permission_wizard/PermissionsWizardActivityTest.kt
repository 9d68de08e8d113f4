package com.quararo.permission_wizard

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.navigation3.PermissionsWizardNavigator
import backend.LoggedInDriver
import com.priravik.driver.DriverApp
import com.priravik.driver.ManifestProvidersRunner
import com.priravik.driver.R
import com.priravik.driver.ui.activities.MainActivity
import com.quararo.login.StartActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The permissions wizard as the login screens open it (PermissionsWizardNavigator), under DriverApp
 * with a driver logged in: a step for each permission not granted, allowed or skipped, then the
 * main screen.
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = DriverApp::class)
class PermissionsWizardActivityTest {

    @get:Rule
    val session = LoggedInDriver()

    @Test
    fun theLocationStepIsAllowedTheNotificationsStepSkippedAndTheMainScreenOpens() {
        session.login()
        val app = RuntimeEnvironment.getApplication()
        // Just logged in, the driver has not been through the wizard's location step yet.
        shadowOf(app).denyPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
        // The login screen that opens the wizard, as a plain activity.
        val login = Robolectric.buildActivity(Activity::class.java).get()
        PermissionsWizardNavigator().openPermissionsWizard(login, Intent(app, StartActivity::class.java))
        val wizard = Robolectric.buildActivity(PermissionsWizardActivity::class.java, shadowOf(login).nextStartedActivity).setup().get()
        val title = wizard.findViewById<View>(R.id.stepContent).findViewById<TextView>(R.id.title)
        session.settle { wizard.findViewById<View>(R.id.bContinue).isShown }
        assertEquals(wizard.getString(R.string.locationPermissionTitle, wizard.getString(R.string.appName)), title.text.toString())

        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION) // what the system's dialog does when the driver allows
        wizard.findViewById<View>(R.id.bContinue).performClick()
        session.settle { title.text.toString() == wizard.getString(R.string.permissionTitle) }
        wizard.findViewById<View>(R.id.bSkip).performClick()

        var main: Intent? = null
        session.settle { main != null || shadowOf(wizard).nextStartedActivity?.also { main = it } != null }
        assertEquals(MainActivity::class.java.name, main?.component?.className)
    }
}
