/*
 * Hosts StartFlowFragment in a bare FragmentActivity whose launch intent carries the extras. The
 * activity's content view is bound to a NavHostController on the announcements graph. A navigator
 * registered as "fragment" only records destinations, so the test reads which destination and
 * arguments the start step chose, and whether anything stayed beneath it.
 */
package com.priravik.screen.announcements_impl

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import androidx.navigation.Navigation
import androidx.navigation.Navigator
import app.di11.HostListener
import com.priravik.driver.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The announcements flow's first step, which reads the launch extras: an announcement's
 * organization and numeric id open its details at once; anything less opens the organizations.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = StartFlowFragmentTest.HostApp::class)
class StartFlowFragmentTest {

    /** The start step has no component of its own. */
    class HostApp : Application(), HostListener {
        override fun onActivity(activity: Activity) = Unit
        override fun onFragment(fragment: Fragment) = Unit
    }

    /** Places the graph's destinations without their fragments, so the start step's choice is what counts. */
    @Navigator.Name("fragment")
    private class Placing : Navigator<NavDestination>() {
        /**
         * Registered under the name "fragment", it takes the place of the fragment navigator the
         * graph's destinations ask for, so navigating creates no fragments.
         */
        override fun createDestination() = NavDestination(this)
    }

    private fun start(extras: Intent): NavHostController {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java, extras).setup().get()
        val controller = NavHostController(activity)
        // Must be added before setGraph, because setGraph looks up each destination's navigator by
        // name.
        controller.navigatorProvider.addNavigator(Placing())
        controller.setGraph(R.xml.announcements_graph)
        // Binding the controller to the content view is what lets the fragment added next find it.
        // commitNow runs the start step's navigation before start returns.
        Navigation.setViewNavController(activity.findViewById(android.R.id.content), controller)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, StartFlowFragment()).commitNow()
        return controller
    }

    @Test
    fun anAnnouncementsOrganizationAndIdOpenItsDetailsInPlaceOfTheStartStep() {
        // Uses the key "OrgId" with that capitalisation; the id "8" arrives in the details
        // arguments as Long 8.
        val controller = start(Intent().putExtra("OrgId", "12").putExtra("id", "8"))

        assertEquals(R.id.announcementDetailsFragment, controller.currentDestination?.id)
        val args = controller.currentBackStackEntry!!.arguments!!
        assertEquals("12" to 8L, args.getString("organizationId") to args.getLong("announcementId"))
        // Nothing is left beneath the details, so the start step was replaced rather than stacked
        // under it.
        assertEquals(null, controller.previousBackStackEntry)
    }

    @Test
    fun anIdThatIsNoNumberOrAMissingOrganizationOpensTheOrganizations() {
        // Bundle keys are case-sensitive, so "orgid" is not read as the organization, and "eight"
        // is not a number. The second case has an id but no organization. Both cases open the
        // organizations.
        assertEquals(R.id.organizations, start(Intent().putExtra("orgid", "12").putExtra("id", "eight")).currentDestination?.id)
        assertEquals(R.id.organizations, start(Intent().putExtra("id", "8")).currentDestination?.id)
    }
}
