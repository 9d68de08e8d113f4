/*
 * Opens the surveys list through SurveysNavigator under DriverApp with a logged-in session whose
 * backend holds two surveys, and drives it through its rendered RecyclerView. The test clicks the
 * first row and checks the extras of the browser page started for a result. It removes that survey
 * on the backend and then returns a result. The list must then reload to the remaining survey.
 * Rows are measured and laid out by hand before each read so the RecyclerView has children to
 * inspect.
 */
package com.priravik.screen.surveys_impl

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.navigation3.SurveysNavigator
import backend.DriverServicesEndpoints.Survey
import backend.LoggedInDriver
import com.priravik.driver.DriverApp
import com.priravik.driver.ManifestProvidersRunner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The surveys screen opened by its navigator under DriverApp against the backend stand-in: the
 * driver's surveys are listed, a tapped one opens its page in the app's browser to be answered,
 * and coming back reloads the list.
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = DriverApp::class)
class SurveyListFragmentTest {

    @get:Rule
    val session = LoggedInDriver()

    /**
     * Unlike a visibility-aware walk, this collects text from hidden views too.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Depth-first: returns the first RecyclerView found, or null if the tree has none.
     */
    private fun find(view: View): RecyclerView? = view as? RecyclerView
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }

    @Test
    fun aListedSurveyOpensItsPageAndTheListReloadsOnReturn() {
        session.login()
        val surveys = session.backend.services.surveys
        // isNew differs between the two, but both show up as plain rows; only their titles are
        // checked.
        surveys += Survey("7", "Cars", "https://surveys/7", isNew = true)
        surveys += Survey("8", "Service", "https://surveys/8", isNew = false)
        val app = RuntimeEnvironment.getApplication()
        // Both controllers go into session.screens. "Surveys" is the title the screen is opened
        // with, checked on screen below.
        SurveysNavigator().open(Robolectric.buildActivity(Activity::class.java).setup().also { session.screens += it }.get(), "Surveys")
        // The navigator's started intent is read from the application's shadow and replayed to
        // build the list activity.
        val activity = Robolectric.buildActivity(SurveyListActivity::class.java, shadowOf(app).nextStartedActivity).setup().also { session.screens += it }.get()

        val list = find(activity.window.decorView)!!
        fun rows(): List<String> {
            // A manual measure and a layout at 1080x1920 make the RecyclerView bind rows without a
            // real frame pass.
            list.measure(0, 0); list.layout(0, 0, 1080, 1920)
            // Takes each row's first text, its title; a row with no text would throw here.
            return (0 until list.childCount).map { texts(list.getChildAt(it)).first() }
        }
        session.settle { rows() == listOf("Cars", "Service") }
        assertTrue(texts(activity.window.decorView).contains("Surveys"))

        // The first row is "Cars", survey 7.
        list.getChildAt(0).performClick()
        val page = shadowOf(activity).nextStartedActivityForResult
        // The opened URL gets "?theme=light" appended, and the title travels under the
        // "web_tittle" key as written.
        assertEquals("https://surveys/7?theme=light" to "Cars", page.intent.getStringExtra("web_url") to page.intent.getStringExtra("web_tittle"))

        // Answered on its page, the survey leaves the driver's list.
        surveys.removeAt(0)
        // Even a RESULT_CANCELED return makes the list reload.
        shadowOf(activity).receiveResult(page.intent, Activity.RESULT_CANCELED, Intent())
        session.settle { rows() == listOf("Service") }
    }
}
