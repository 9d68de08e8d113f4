package com.priravik.driver.screens

import android.app.Activity
import android.content.pm.PackageManager
import android.graphics.Color
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.children
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.deeplink2.DeeplinkRouter
import app.navigation3.DriverInfoNavigator
import app.navigation3.LoginNavigator
import app.navigation3.PermissionsWizardNavigator
import backend.LoggedInDriver
import com.priravik.driver.DriverApp
import com.priravik.driver.ManifestProvidersRunner
import com.priravik.driver.R
import com.quararo.login.StartActivity
import com.quararo.shared_intercity.onboarding.OnboardingActivity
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
import org.robolectric.annotation.GraphicsMode

/**
 * The screens the manifest lacked, the launcher's filter and the placeholder art, under
 * DriverApp with a driver logged in: each screen opens with the intent its navigator starts.
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = DriverApp::class)
class ManifestScreensTest {

    @get:Rule
    val session = LoggedInDriver()

    private val app get() = RuntimeEnvironment.getApplication()

    /** The activity that [start] starts from a plain host, opened with that intent. */
    private fun opened(start: (Activity) -> Unit): Activity {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        start(host)
        val intent = shadowOf(host).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
    }

    @Test
    fun thePermissionsWizardOpensAfterLogin() {
        session.login()
        val wizard = opened { PermissionsWizardNavigator().openPermissionsWizard(it, LoginNavigator().createLoginIntent(it, null)) }
        val step = wizard.findViewById<android.view.ViewGroup>(R.id.stepContent)
        assertTrue(step.childCount > 0)
        assertEquals("Skip", wizard.findViewById<TextView>(R.id.bSkip).text.toString())
        assertFalse(wizard.isFinishing)
    }

    @Test
    fun theProfileOpensWithItsTitleAndGoesBack() {
        session.login()
        val profile = opened { DriverInfoNavigator().openDriverInfo(it) }
        val toolbar = profile.findViewById<Toolbar>(R.id.toolbar)
        assertEquals("Profile", toolbar.findViewById<TextView>(R.id.toolbar_title).text.toString())
        toolbar.findViewById<android.view.View>(R.id.toolbar_back).performClick()
        assertTrue(profile.isFinishing)
    }

    @Test
    fun theIntercityOnboardingShowsItsButton() {
        session.login()
        val onboarding = opened { OnboardingActivity.start(it, "create_order") }
        assertEquals(app.getString(R.string.main_next_28g), onboarding.findViewById<TextView>(R.id.button).text.toString())
        assertFalse(onboarding.isFinishing)
    }

    @Test
    fun aRestartOpensTheLauncher() {
        DeeplinkRouter.restartApp(app)
        val restart = shadowOf(app).nextStartedActivity
        val resolved = app.packageManager.resolveActivity(restart, PackageManager.MATCH_DEFAULT_ONLY)
        assertEquals(StartActivity::class.java.name, resolved!!.activityInfo.name)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theBackIconAndTheMainTabsShowTheirShapes() {
        session.login()
        val profile = opened { DriverInfoNavigator().openDriverInfo(it) }
        val back = profile.findViewById<Toolbar>(R.id.toolbar).navigationIcon!!.toBitmap(24, 24)
        assertEquals(0, Color.alpha(back.getPixel(1, 1)))
        assertEquals(255, Color.alpha(back.getPixel(12, 12)))
        val tabs = profile.layoutInflater.inflate(R.layout.activity_main, null).findViewById<BottomNavigationView>(R.id.main_bottom_navigation)
        val shapes = tabs.menu.children.map { it.icon!!.toBitmap(24, 24) }.toList()
        assertEquals(5, shapes.size)
        assertTrue(shapes.all { Color.alpha(it.getPixel(12, 12)) == 255 })
        assertEquals(5, shapes.map { shape -> (0 until 24).map { x -> Color.alpha(shape.getPixel(x, 5)) } }.distinct().size)
    }
}
