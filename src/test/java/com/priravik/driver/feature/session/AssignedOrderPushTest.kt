package com.priravik.driver.feature.session

import android.Manifest
import android.app.ActivityManager
import android.app.NotificationManager
import android.content.Context
import android.provider.Settings
import android.view.WindowManager
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import app.orderdetail.IdIds
import app.widget.BackPressFrameLayout
import backend.LoggedInDriver
import com.priravik.driver.DriverApp
import com.priravik.driver.ManifestProvidersRunner
import com.priravik.driver.R
import com.priravik.driver.ui.activities.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import org.robolectric.shadow.api.Shadow

/**
 * An order the server assigns while the app is in the background: with the base's bubbles on, the
 * order is fetched and its window shown above other apps, whose Accept takes it; without them, the
 * heads-up shows its route.
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = DriverApp::class)
class AssignedOrderPushTest {

    @get:Rule
    val session = LoggedInDriver()

    private val app = RuntimeEnvironment.getApplication() as DriverApp

    init {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    /** The order's bubble: the button in the overlay. */
    private fun bubble(view: View): View? = view as? ImageButton
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { bubble(group.getChildAt(it)) } }

    private fun assignAnOrder(): Long {
        val driver = session.login()
        session.backend.addOrder(81, "City", 14.0).route += listOf(
            session.backend.address("Lenina 1", 55.75, 37.61), session.backend.address("Station", 55.77, 37.65))
        // The app in the background: its process is not in the foreground. Robolectric lists a new
        // foreground process for each ActivityManager a context creates, so the service's own one
        // is made first and the list is set after it.
        session.startDriverService().getSystemService(Context.ACTIVITY_SERVICE)
        shadowOf(app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).setProcesses(listOf(
            ActivityManager.RunningAppProcessInfo(app.packageName, android.os.Process.myPid(), arrayOf(app.packageName))
                .apply { importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED }))
        session.backend.assignOrder(81, driver)
        return 81
    }

    @Test
    fun withBubblesTheAssignedOrderIsShownInAWindowWhoseAcceptTakesIt() {
        session.backend.baseParameters[7] = mapOf("bubbles" to "1")
        ShadowSettings.setCanDrawOverlays(true)
        try {
            val order = session.backend.order(assignAnOrder())!!
            val windows = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
            session.settle { windows.views.any { it is BackPressFrameLayout } }
            // The driver taps the order's bubble: its window opens; Accept there takes the order.
            windows.views.firstNotNullOf { bubble(it) }.performClick()
            fun accept() = windows.views.firstNotNullOfOrNull { it.findViewById<Button>(R.id.mainAction)?.takeIf { it.isShown } }
            session.settle { accept() != null }
            accept()!!.performClick()
            // Accepted at the stand-in, the window closes and the main screen opens.
            session.settle { order.accepted && accept() == null }
            assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        } finally {
            ShadowSettings.setCanDrawOverlays(false)
        }
    }

    @Test
    fun withoutBubblesTheHeadsUpShowsTheRoute() {
        assignAnOrder()
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        session.settle { notifications.getNotification(13) != null }
        val view = notifications.getNotification(13).headsUpContentView.apply(app, null)
        assertEquals("Lenina 1", view.findViewById<TextView>(IdIds.firstAddressText).text.toString())
        assertEquals("Station", view.findViewById<TextView>(IdIds.lastAddressText).text.toString())
    }
}
