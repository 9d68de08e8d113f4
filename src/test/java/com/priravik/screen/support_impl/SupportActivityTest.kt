/*
 * Opens SupportActivity the way the app does: SupportNavigator starts it from a plain activity,
 * and the started intent is replayed into a Robolectric controller under DriverApp with a
 * logged-in LoggedInDriver session. The support items are added to the session backend before the
 * screen opens. The test then waits for them to render. It clicks rows by their visible text and
 * reads the intent each click starts, checking which screen a feedback item opens and which one a
 * link item opens.
 */
package com.priravik.screen.support_impl

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.navigation3.SupportNavigator
import backend.LoggedInDriver
import backend.SupportEndpoints
import com.priravik.driver.DriverApp
import com.priravik.driver.ManifestProvidersRunner
import com.quararo.feedback.FeedbackFlowActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The support screen, opened by its navigator under DriverApp, lists the stand-in's support items (GetAbout); a tap opens the feedback flow or the browser. */
@RunWith(ManifestProvidersRunner::class)
@Config(application = DriverApp::class)
class SupportActivityTest {

    /**
     * A JUnit rule, so the session's setup and teardown wrap each test.
     */
    @get:Rule
    val session = LoggedInDriver()

    /**
     * Gathers visible text depth-first: a hidden view and all its children contribute nothing.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theServersSupportItemsAreListedAndOpenFeedbackAndTheBrowser() {
        session.login()
        // Items are added after login and before the screen opens, so its first load already
        // returns both. The fourth argument is the item's value, left empty for the feedback item.
        session.backend.support.supportItems += SupportEndpoints.SupportItem("Write to us", "Answers within a day", "FEEDBACK_TYPE", "")
        session.backend.support.supportItems += SupportEndpoints.SupportItem("Help centre", "", "OUTSIDE_LINK", "https://localhost/help")
        // A bare activity to start from; the navigator needs one to launch the support screen.
        val launcher = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        SupportNavigator().openSupport(launcher)
        // Builds the support activity from the intent the navigator started, with the extras the
        // navigator put in it.
        val controller = Robolectric.buildActivity(SupportActivity::class.java, shadowOf(launcher).nextStartedActivity).setup()
        val activity = controller.get()
        val root = activity.window.decorView
        // Waits for the last item, so the whole list has rendered.
        session.settle { "Help centre" in texts(root) }
        // The message prints every visible text if a row is missing.
        assertTrue(texts(root).toString(), listOf("Write to us", "Answers within a day").all { it in texts(root) })

        // Clicks the first list row whose text contains title, waits for an activity start, and
        // consumes that intent so the next call sees only its own.
        fun open(title: String): Intent {
            val list = activity.findViewById<RecyclerView>(R.id.list)
            (0 until list.childCount).map { list.getChildAt(it) }.first { title in texts(it) }.performClick()
            session.settle { shadowOf(activity).peekNextStartedActivity() != null }
            return shadowOf(activity).nextStartedActivity
        }
        assertEquals(FeedbackFlowActivity::class.java.name, open("Write to us").component?.className)
        // The browser is picked in a chooser.
        val browser = open("Help centre").getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_VIEW to "/help", browser.action to browser.data?.path)
        // Closing the screen through its whole lifecycle lets teardown run inside the test.
        controller.pause().stop().destroy()
    }
}
