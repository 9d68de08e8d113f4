package com.quararo.chat_list

import android.view.View
import android.widget.TextView
import app.navigation3.OrderChatNavigator
import app.orderdetail.IdIds
import app.res.ids.ViewIds
import backend.LoggedInDriver
import backend.MainScreenEndpoints
import com.priravik.driver.DriverApp
import com.priravik.driver.ManifestProvidersRunner
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The panic screen, opened by its navigator for a panic going on at the stand-in, under DriverApp:
 * it shows the panic's text once the server names its place.
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = DriverApp::class)
class PanicPositionActivityTest {

    @get:Rule
    val session = LoggedInDriver()

    @Test
    fun aPanicAtTheStandInShowsItsText() {
        session.login()
        session.backend.mainScreen.panics["12"] = MainScreenEndpoints.Panic(55.75, 37.61, "Driver 102 needs help at Lenina 1")
        val app = RuntimeEnvironment.getApplication()
        OrderChatNavigator().onAddressAction(app, "12")
        val screen = Robolectric.buildActivity(PanicPositionActivity::class.java, shadowOf(app).nextStartedActivity)
            .setup().also { session.screens += it }.get()
        val text = screen.findViewById<TextView>(ViewIds.texts)!!
        session.settle { text.isShown && text.text.toString() == "Driver 102 needs help at Lenina 1" }
        assertFalse(screen.findViewById<View>(IdIds.loading_view)!!.isShown)
    }
}
