package com.quararo.deeplink

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.util.concurrent.TimeUnit
import backend.LoggedInDriver
import com.priravik.driver.DriverApp
import com.priravik.driver.ManifestProvidersRunner
import com.priravik.driver.feature.order.detail.OrderDetailActivity
import com.priravik.driver.ui.activities.MainActivity
import com.quararo.login.StartActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Links of the app's scheme opened from outside (UriActivity, the manifest's VIEW filter) under
 * DriverApp with a driver logged in: the handlers' actions open their handler from the link
 * screen, the others go through the main screen, which opens the action's screen (an order link's
 * shows the order the server holds); the logout link ends the session.
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = DriverApp::class)
class DeeplinkScreensTest {

    @get:Rule
    val session = LoggedInDriver()

    private fun link(query: String) = Intent(Intent.ACTION_VIEW, Uri.parse("initech://open?$query"))

    /** The screen the link opens: the intent of the activity started last in the chain, the main screen handing the link on. */
    private fun opened(query: String): Intent? {
        val uriActivity = Robolectric.buildActivity(UriActivity::class.java, link(query)).setup().get()
        assertTrue(uriActivity.isFinishing)
        val started = shadowOf(uriActivity).nextStartedActivity ?: return null
        if (started.component?.className != MainActivity::class.java.name) return started
        val main = Robolectric.buildActivity(MainActivity::class.java, started).setup().get()
        var screen: Intent? = null
        session.settle { screen != null || shadowOf(main).nextStartedActivity?.also { screen = it } != null }
        return screen
    }

    private fun texts(view: View): List<String> = when (view) {
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        is TextView -> listOf(view.text.toString()).filter { view.isShown }
        else -> emptyList()
    }

    @Test
    fun eachActionOpensItsScreenOrHandler() {
        session.login()
        // An order on offer at the server, which the openorder link names by its id.
        session.backend.addOrder(5, "Comfort", 300.0).route += session.backend.address("Lenina 1", 55.75, 37.61)
        val intents = listOf(
            "action=support", "action=profile", "action=feedback", "action=params", "action=addfund", "action=openorder&id=5",
            "action=addhost&hosts=http://127.0.0.1:1/", "action=profile&logout=1", "action=systemSettings",
        ).associateWith { opened(it) }
        val screens = intents.mapValues { it.value?.component?.className?.substringAfterLast('.') }
        assertEquals(
            mapOf(
                "action=support" to "SupportActivity", "action=profile" to "DriverInfoActivity", "action=feedback" to "FeedbackFlowActivity",
                "action=params" to "PreferencesActivity", "action=addfund" to "ReplenishActivity", "action=openorder&id=5" to "OrderDetailActivity",
                "action=addhost&hosts=http://127.0.0.1:1/" to "HostHandler", "action=profile&logout=1" to "LogoutDeeplinkHandler",
                "action=systemSettings" to "SystemSettingDeeplinkHandler",
            ),
            screens,
        )
        // The order's screen shows the order.
        val order = Robolectric.buildActivity(OrderDetailActivity::class.java, intents["action=openorder&id=5"]).setup().also { session.screens += it }.get()
        session.settle { texts(order.window.decorView).containsAll(listOf("Lenina 1", "Comfort")) }
    }

    @Test
    fun theLogoutLinkEndsTheSessionAndTheNextStartShowsTheLoginAgain() {
        session.login()
        val handler = Robolectric.buildActivity(UriActivity::class.java, link("action=profile&logout=1")).setup().get()
            .let { shadowOf(it).nextStartedActivity }
        assertEquals(LogoutDeeplinkHandler::class.java.name, handler.component?.className)
        Robolectric.buildActivity(LogoutDeeplinkHandler::class.java, handler).setup()
        // Once the session is closed, the app starts again at its launcher.
        val app = RuntimeEnvironment.getApplication()
        var restart: Intent? = null
        session.settle { restart != null || shadowOf(app).nextStartedActivity?.takeIf { it.action == Intent.ACTION_MAIN }?.also { restart = it } != null }
        assertTrue(generateSequence { session.server.takeRequest(0, TimeUnit.MILLISECONDS) }.any { "/Logout" in it.path.orEmpty() })

        // The new start finds no session: the splash goes on to the device check, not to the main screen.
        Robolectric.buildActivity(StartActivity::class.java, restart).setup()
        session.settle { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(generateSequence { shadowOf(app).nextStartedActivity }.none { it.component?.className == MainActivity::class.java.name })
    }
}
