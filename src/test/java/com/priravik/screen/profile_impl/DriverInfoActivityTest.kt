/*
 * Opens the driver's profile by its navigator from a plain host activity, then builds the profile
 * screen from the intent that call started. It waits for the loaded rows and checks their texts.
 * It then taps the rating, car and tax-number rows in turn, taking each time the intent that tap
 * started. Last, it builds the rating intent into its own screen and checks that screen's text.
 */
package com.priravik.screen.profile_impl

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.navigation3.DriverInfoNavigator
import backend.LoggedInDriver
import com.priravik.driver.DriverApp
import com.priravik.driver.ManifestProvidersRunner
import com.priravik.screen.profile_impl.changecar.ChangeCarActivity
import com.priravik.screen.profile_impl.dalleria.DalleRiaActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The driver's profile launched by its navigator under DriverApp against the backend stand-in: the
 * driver's rows (callsign, car in use, rating, tax number); the rating row opens the
 * rating details, the car row the change-car screen, the tax number row the tax-number screen.
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = DriverApp::class)
class DriverInfoActivityTest {

    @get:Rule
    val session = LoggedInDriver()

    /**
     * Collects the text of every shown TextView under view, depth first; a view that is not shown
     * drops its whole subtree, so hidden rows never match.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The list row showing [text]. */
    private fun row(root: View, text: String): View? {
        // Inside a RecyclerView the match is the direct child, that is the whole row, whose texts
        // include text, not the TextView itself, so the later click lands on the row.
        if (root is RecyclerView) return (0 until root.childCount).map { root.getChildAt(it) }.firstOrNull { text in texts(it) }
        // Elsewhere the search descends depth first and returns the first row found, or null when
        // no row holds text, which makes the caller's !! fail.
        return (root as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { row(group.getChildAt(it), text) } }
    }

    @Test
    fun theProfileShowsTheDriverAndItsRowsOpenRatingCarAndTaxNumber() {
        val driver = session.login()
        driver.cars["11"] = "Kia Rio"
        driver.currentCar = "11"
        session.backend.support.account(driver).apply { firstName = "Ann"; lastName = "Smith"; taxNumber = "500100732259" }
        val launcher = Robolectric.buildActivity(Activity::class.java).setup().get()
        DriverInfoNavigator().openDriverInfo(launcher)
        val screen = Robolectric.buildActivity(DriverInfoActivity::class.java, shadowOf(launcher).nextStartedActivity).setup()
        val activity = screen.get()
        val root = activity.window.decorView
        // The rows fill in after setup, so the checks wait until the car's name is shown.
        session.settle { "Kia Rio" in texts(root) }
        assertTrue(texts(root).toString(), texts(root).containsAll(listOf("101", "Kia Rio", "Rating", "500100732259")))

        // peekNextStartedActivity leaves the intent queued while waiting, and nextStartedActivity
        // then removes it, so each call returns only the activity its own tap started.
        fun opens(row: String) = row(root, row)!!.performClick().let {
            session.settle { shadowOf(activity).peekNextStartedActivity() != null }
            shadowOf(activity).nextStartedActivity
        }
        val rating = opens("Rating")
        assertEquals(ProfileDetailsRatingActivity::class.java.name, rating.component?.className)
        assertEquals(ChangeCarActivity::class.java.name, opens("Kia Rio").component?.className)
        assertEquals(DalleRiaActivity::class.java.name, opens("500100732259").component?.className)

        val details = Robolectric.buildActivity(ProfileDetailsRatingActivity::class.java, rating).setup().get()
        assertTrue(texts(details.window.decorView).toString(), details.getString(com.priravik.driver.R.string.profile_rating_details) in texts(details.window.decorView))
        screen.pause().stop().destroy()
    }
}
