/*
 * Opens the onboarding wizard and the auto-assign advertising screen as their navigators start
 * them, with a driver logged in. It checks each button's text and that its auto-size type is
 * uniform. The opened helper runs a navigator against a plain host activity, takes the intent it
 * started, builds the named activity with that intent and registers it with the session rule.
 */
package com.priravik.driver.screens

import android.app.Activity
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import app.component3.FragmentDependencies
import app.di11.ComponentLookup
import app.navigation3.OnboardingWizardNavigator
import backend.LoggedInDriver
import com.priravik.driver.DriverApp
import com.priravik.driver.ManifestProvidersRunner
import com.priravik.driver.R
import com.quararo.onboarding_wizard.OnboardingPreview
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
 * The screens whose buttons fitTextToSize sizes (it reads their auto-size sizes), under DriverApp
 * with a driver logged in, each opened with the intent its navigator starts: the buttons show
 * their texts, sized uniformly.
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = DriverApp::class)
class AutoSizeScreensTest {

    @get:Rule
    val session = LoggedInDriver()

    /** The activity that [start] starts from a plain host, opened with that intent. */
    private fun opened(start: (Activity) -> Unit): Activity {
        // The host only records what start launches. nextStartedActivity then gives the first
        // intent, which must name a component or the !! throws.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        start(host)
        val intent = shadowOf(host).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().also { session.screens += it }.get()
    }

    /**
     * Checks the text and the uniform auto-size type, not the sizes themselves.
     */
    private fun assertUniform(button: TextView, text: String) {
        assertEquals(text, button.text.toString())
        assertEquals(TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM, TextViewCompat.getAutoSizeTextType(button))
    }

    @Test
    fun theOnboardingWizardShowsItsStep() {
        session.login()
        val preview = OnboardingPreview(OnboardingPreview.OnboardingCode.AboutAuto, "auto", "Auto assign", "Orders come to you", "Next", "")
        // With one preview the wizard has a single step, and its button reads Next.
        val wizard = opened { OnboardingWizardNavigator().openOnboarding(it, listOf(preview)) }
        // A screen that finished itself while it was being created would fail here.
        assertFalse(wizard.isFinishing)
        assertUniform(wizard.findViewById(R.id.bNext), "Next")
        assertTrue(wizard.findViewById<TextView>(R.id.bBack).text.isNotBlank())
    }

    @Test
    fun theAutoAssignAdvertising() {
        session.login()
        // The auto-assign navigator comes from the application's FragmentDependencies component.
        val navigator = ComponentLookup.getComponent<FragmentDependencies>(RuntimeEnvironment.getApplication()).getAutoAssignFiltersFeature()
        val advertising = opened { navigator.openAdvertising(it) }
        assertFalse(advertising.isFinishing)
        assertUniform(advertising.findViewById(R.id.btnAccept), "Set up filters")
    }
}
