package com.priravik.screen.support_impl

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.navigation3.SupportNavigator
import backend.LoggedInDriver
import backend.SupportEndpoints
import com.priravik.driver.DriverApp
import com.priravik.driver.ManifestProvidersRunner
import com.priravik.driver.R
import com.quararo.feedback.FeedbackFlowActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The support screen launched by its navigator under DriverApp against the backend stand-in: the
 * server's items are listed; the feedback one opens the feedback flow, a link the browser.
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = DriverApp::class)
class SupportActivityTest {

    @get:Rule
    val session = LoggedInDriver()

    @Test
    fun theServersItemsOpenTheFeedbackFlowAndALink() {
        session.login()
        session.backend.support.supportItems += SupportEndpoints.SupportItem("Write to us", "Answers within a day", "FEEDBACK_TYPE", "")
        session.backend.support.supportItems += SupportEndpoints.SupportItem("Driver's guide", "", "OUTSIDE_LINK", "https://guide.example/driver")
        val launcher = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        SupportNavigator().openSupport(launcher)
        val activity = Robolectric.buildActivity(SupportActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.list)
        fun rows(): List<View> = (0 until list.childCount).map { list.getChildAt(it) }
        session.settle { rows().size == 2 }
        assertEquals(listOf("Write to us", "Driver's guide"), rows().map { it.findViewById<TextView>(R.id.title).text.toString() })

        rows()[0].performClick()
        session.settle { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(FeedbackFlowActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)

        rows()[1].performClick()
        session.settle { shadowOf(activity).peekNextStartedActivity() != null }
        // The browser is chosen for the link.
        val link = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // The app adds its theme to the address.
        assertEquals(Intent.ACTION_VIEW to "https://guide.example/driver?theme=light", link.action to link.dataString)
    }
}
