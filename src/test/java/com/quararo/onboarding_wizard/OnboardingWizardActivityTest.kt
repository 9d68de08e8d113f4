package com.quararo.onboarding_wizard

import android.app.Activity
import android.view.View
import android.widget.TextView
import app.navigation3.OnboardingWizardNavigator
import backend.LoggedInDriver
import com.priravik.driver.DriverApp
import com.priravik.driver.ManifestProvidersRunner
import com.priravik.driver.R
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

/**
 * The onboarding wizard opened with the intent its navigator builds, under DriverApp with a driver
 * logged in: its pages forward and back, and the last page's button finishes it with OK.
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = DriverApp::class)
class OnboardingWizardActivityTest {

    @get:Rule
    val session = LoggedInDriver()

    private fun page(title: String, button: String) =
        OnboardingPreview(OnboardingPreview.OnboardingCode.AboutAuto, title.lowercase(), title, "About $title", button, "")

    @Test
    fun thePagesGoForwardAndBackAndTheLastOneFinishesTheWizard() {
        session.login()
        val intent = OnboardingWizardNavigator().createIntent(RuntimeEnvironment.getApplication(), listOf(page("Orders", "Next"), page("Wallet", "Done")))
        val wizard = Robolectric.buildActivity(OnboardingWizardActivity::class.java, intent).setup().get()
        fun shown() = listOf(R.id.vTitle, R.id.vDescription, R.id.bNext).map { wizard.findViewById<TextView>(it).text.toString() }
        session.settle { shown() == listOf("Orders", "About Orders", "Next") }
        assertFalse(wizard.findViewById<View>(R.id.bBack).isShown)

        wizard.findViewById<View>(R.id.bNext).performClick()
        session.settle { shown() == listOf("Wallet", "About Wallet", "Done") }
        assertTrue(wizard.findViewById<View>(R.id.bBack).isShown)
        wizard.findViewById<View>(R.id.bBack).performClick()
        session.settle { shown()[0] == "Orders" }

        wizard.findViewById<View>(R.id.bNext).performClick()
        session.settle { shown()[0] == "Wallet" }
        wizard.findViewById<View>(R.id.bNext).performClick()
        session.settle { wizard.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(wizard).resultCode)
    }
}
