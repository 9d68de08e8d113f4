package com.priravik.screen.support_impl

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.navigation3.SupportNavigator
import backend.LoggedInDriver
import backend.SupportEndpoints
import com.priravik.driver.DriverApp
import com.priravik.driver.ManifestProvidersRunner
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The support screen, opened by its navigator under DriverApp, lists the stand-in's support items (GetAbout). */
@RunWith(ManifestProvidersRunner::class)
@Config(application = DriverApp::class)
class SupportActivityTest {

    @get:Rule
    val session = LoggedInDriver()

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theServersSupportItemsAreListed() {
        session.login()
        session.backend.support.supportItems += SupportEndpoints.SupportItem("Write to us", "Answers within a day", "OUTSIDE_LINK", "https://localhost/help")
        val launcher = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        SupportNavigator().openSupport(launcher)
        val activity = Robolectric.buildActivity(SupportActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
        val root = activity.window.decorView
        session.settle { "Write to us" in texts(root) }
        assertTrue(texts(root).toString(), listOf("Write to us", "Answers within a day").all { it in texts(root) })
    }
}
