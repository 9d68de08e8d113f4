package com.priravik.screen.profile_impl.changecar

import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import backend.LoggedInDriver
import com.priravik.driver.DriverApp
import com.priravik.driver.ManifestProvidersRunner
import com.priravik.driver.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config

/**
 * The change-car screen launched in the program itself (DriverApp, its app component and the
 * registry's factory) against the backend stand-in: the driver's cars are listed, and a tapped one,
 * saved, becomes the car in use and the screen closes.
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = DriverApp::class)
class ChangeCarActivityTest {

    @get:Rule
    val session = LoggedInDriver()

    @Test
    fun aTappedAndSavedCarBecomesTheCarInUse() {
        val driver = session.login()
        driver.cars["11"] = "Kia Rio"
        driver.cars["12"] = "Skoda Octavia"
        driver.currentCar = "11"

        val activity = Robolectric.buildActivity(ChangeCarActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.listRecycler)
        fun rows() = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<RadioButton>(R.id.radioButton) }
        session.settle { rows().size == 2 }
        assertEquals(listOf("Kia Rio" to true, "Skoda Octavia" to false), rows().map { it.text.toString() to it.isChecked })

        rows()[1].performClick()
        activity.findViewById<android.view.View>(R.id.listButton).performClick()
        session.settle { activity.isFinishing }
        assertEquals("12", driver.currentCar)
        assertTrue(activity.isFinishing)
    }
}
