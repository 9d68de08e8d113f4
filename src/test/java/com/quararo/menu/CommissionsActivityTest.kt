/*
 * Opens CommissionsActivity for a logged-in driver with two cars and two tariffs seeded, then
 * changes the car and the tariff the way a driver would. A row tap opens a sheet, a tap on the
 * other entry picks it, and the confirm button saves it. Between steps, session.settle waits until
 * the screen shows the expected state before the next tap. Helper functions collect the visible
 * texts, find the row that holds a given text, and search nested fragments to find a sheet by its
 * class name.
 */
package com.quararo.menu

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import backend.LoggedInDriver
import backend.SupportEndpoints
import com.priravik.driver.DriverApp
import com.priravik.driver.ManifestProvidersRunner
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The commissions screen opened as the menu opens it, under DriverApp against the backend
 * stand-in: the commission of the car in use on its first tariff; another car chosen in the car
 * sheet and another tariff in the tariff sheet, each saved, and the screen shows their commission.
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = DriverApp::class)
class CommissionsActivityTest {

    @get:Rule
    val session = LoggedInDriver()

    /**
     * Recurses depth-first in child order, and a view that is not shown adds nothing, nor does its
     * subtree. Text left in a closed sheet or a hidden row is therefore never matched.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The list row showing [text]. */
    private fun row(root: View, text: String): View? {
        // Inside a RecyclerView, the row is the direct child whose visible texts include the text.
        if (root is RecyclerView) return (0 until root.childCount).map { root.getChildAt(it) }.firstOrNull { text in texts(it) }
        // Elsewhere, the search descends depth-first and returns the first row found, or null when
        // no list holds the text.
        return (root as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { row(group.getChildAt(it), text) } }
    }

    /**
     * Includes each fragment and then, recursively, those of its child manager, so a sheet is
     * found at any nesting depth.
     */
    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }

    @Test
    fun anotherCarAndTariffChosenInTheSheetsShowTheirCommission() {
        val driver = session.login()
        driver.cars["11"] = "Kia Rio"
        driver.cars["12"] = "Skoda Octavia"
        // Selects the car keyed "11", so the screen opens on the first car.
        driver.currentCar = "11"
        // The commission each tariff should produce; the screen is expected to render 10.0 as
        // "10.0%".
        session.backend.support.tariffs += SupportEndpoints.Tariff(1, "Economy", 10.0)
        session.backend.support.tariffs += SupportEndpoints.Tariff(2, "Comfort", 15.0)
        val app = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(CommissionsActivity::class.java, Intent(app, CommissionsActivity::class.java)).setup().also { session.screens += it }.get()
        val root = activity.window.decorView
        // Waits for the first tariff's commission before checking the names shown beside it.
        session.settle { "10.0%" in texts(root) }
        assertTrue(texts(root).toString(), "Kia Rio" in texts(root) && "Economy" in texts(root))

        // Matches only a fragment of that class whose view exists, so a sheet that has been
        // dismissed and lost its view counts as absent.
        fun sheet(name: String) = activity.supportFragmentManager.all().firstOrNull { it.javaClass.simpleName == name && it.view != null }?.requireView()
        row(root, "Kia Rio")!!.performClick()
        // The sheet loads its list after it appears, so the test waits for the other car's row
        // before tapping it.
        session.settle { sheet("ChangeDriverAutoFragment")?.let { row(it, "Skoda Octavia") } != null }
        row(sheet("ChangeDriverAutoFragment")!!, "Skoda Octavia")!!.performClick()
        // Picking a row alone is not expected to save; the sheet's confirm button does.
        sheet("ChangeDriverAutoFragment")!!.findViewById<View>(com.priravik.driver.R.id.btnConfirm).performClick()
        // Waits for both the sheet to close and the main screen to show the chosen car.
        session.settle { sheet("ChangeDriverAutoFragment") == null && "Skoda Octavia" in texts(root) }

        row(root, "Economy")!!.performClick()
        session.settle { sheet("ChangeTariffFragment")?.let { row(it, "Comfort") } != null }
        row(sheet("ChangeTariffFragment")!!, "Comfort")!!.performClick()
        sheet("ChangeTariffFragment")!!.findViewById<View>(com.priravik.driver.R.id.btnConfirm).performClick()
        // 15.0 is the second tariff's commission, so this text appears only once the new tariff is
        // applied.
        session.settle { "15.0%" in texts(root) }
        assertTrue(texts(root).toString(), texts(root).containsAll(listOf("Skoda Octavia", "Comfort", "15.0%")))
    }
}
