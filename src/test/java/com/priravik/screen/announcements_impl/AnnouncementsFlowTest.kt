/*
 * Logs a driver in through the LoggedInDriver rule and gives the support backend two
 * organizations. It opens the flow through AnnouncementsNavigator from a plain activity, then
 * builds the activity that was started from the captured intent. The test moves through the flow
 * by clicking RecyclerView rows and pressing back, reads state only from views on screen, and
 * calls session.settle after each step because loading finishes later.
 */
package com.priravik.screen.announcements_impl

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.navigation3.AnnouncementsNavigator
import backend.LoggedInDriver
import backend.SupportEndpoints
import com.priravik.driver.DriverApp
import com.priravik.driver.ManifestProvidersRunner
import com.priravik.driver.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The announcements flow launched by its navigator under DriverApp against the backend stand-in:
 * the driver's organizations with their unread counts, one organization's announcements, the
 * details of a tapped one, and back at the organizations that one is read.
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = DriverApp::class)
class AnnouncementsFlowTest {

    @get:Rule
    val session = LoggedInDriver()

    @Test
    fun anAnnouncementOpenedFromItsOrganizationIsReadBackAtTheOrganizations() {
        val driver = session.login()
        val night = SupportEndpoints.Organization(12, "Night fleet").apply {
            // Night fleet gets two announcements; Day fleet has none.
            announcements += SupportEndpoints.Announcement(7, "Fuel discount", "Ten percent off at partner stations", "1 May")
            announcements += SupportEndpoints.Announcement(8, "New tariffs", "From June", "2 May")
        }
        session.backend.support.account(driver).organizations += listOf(night, SupportEndpoints.Organization(13, "Day fleet"))
        // A plain activity serves as launcher, and nextStartedActivity returns the intent the
        // navigator fired from it.
        val launcher = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        AnnouncementsNavigator().openAnnouncements(launcher)
        val screen = Robolectric.buildActivity(AnnouncementsFlowActivity::class.java, shadowOf(launcher).nextStartedActivity).setup()
        val activity = screen.get()

        // Reads the views currently attached to the RecyclerView, not the adapter's items. A list
        // that is not in the layout gives an empty list.
        fun rows(list: Int): List<View> = activity.findViewById<RecyclerView>(list)?.let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) } }.orEmpty()
        fun organizations() = rows(R.id.recyclerView).map {
            // A badge that is not shown reads as "", which is how Day fleet's row appears.
            it.findViewById<TextView>(R.id.organizationName).text.toString() to it.findViewById<TextView>(R.id.vNewAnnouncementsCount).let { badge -> if (badge.isShown) badge.text.toString() else "" }
        }
        session.settle { organizations().size == 2 }
        // Night fleet's badge shows 2, one for each unread announcement.
        assertEquals(listOf("Night fleet" to "2", "Day fleet" to ""), organizations())

        rows(R.id.recyclerView)[0].performClick()
        session.settle { rows(R.id.rvAnnouncements).size == 2 }
        assertEquals(listOf("Fuel discount", "New tariffs"), rows(R.id.rvAnnouncements).map { it.findViewById<TextView>(R.id.tvTitle).text.toString() })

        // Opens "New tariffs", the second row, whose date is "2 May".
        rows(R.id.rvAnnouncements)[1].performClick()
        session.settle { activity.findViewById<TextView>(R.id.vDate)?.isShown == true }
        assertEquals("2 May", activity.findViewById<TextView>(R.id.vDate).text.toString())

        // The first back returns to the announcement list and the second to the organizations.
        // There Night fleet's count has dropped from 2 to 1 because one announcement was opened.
        activity.onBackPressedDispatcher.onBackPressed()
        session.settle { rows(R.id.rvAnnouncements).isNotEmpty() }
        activity.onBackPressedDispatcher.onBackPressed()
        session.settle { organizations().firstOrNull() == ("Night fleet" to "1") }
        assertEquals(listOf("Night fleet" to "1", "Day fleet" to ""), organizations())
        // Drives the activity through to destroy so it does not stay alive after the test.
        screen.pause().stop().destroy()
    }
}
