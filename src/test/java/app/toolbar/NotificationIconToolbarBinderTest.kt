/*
 * Checks the toolbar bell bound by bindToActivity: whether it shows, its count badge, and what a
 * tap opens. The view model reads an ItemStore through LocalFlowProvider. The toolbar gets one
 * menu item with the bell's id, and the feature records the section flags each open passes. The
 * test writes two lists to the store, idling the main looper after each, then clicks the bell's
 * action view.
 */
package app.toolbar

import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import app.content.SystemNotificationEntity
import app.content.SystemNotificationEntity.Criticality
import app.instructions2.NotificationList
import app.settings4.LocalFlowProvider
import app.store.ItemStore
import app.system_notifications.SystemNotificationsFeature
import com.priravik.driver.R
import d.DialogHostActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The toolbar's notification bell: its badge, when it shows, and where it leads. */
@RunWith(RobolectricTestRunner::class)
class NotificationIconToolbarBinderTest {

    /**
     * Sets an AppCompat theme before super.onCreate, so that the AppCompat Toolbar built on this
     * activity finds its theme attributes.
     */
    class Host : DialogHostActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
            super.onCreate(savedInstanceState)
        }
    }

    @Test
    fun bellCountsEveryNotificationShowsForFlaggedOnesAndOpensTheCentre() {
        val store = ItemStore()
        val viewModel = NotificationIconViewModel(LocalFlowProvider.provideLocalFlow(store))
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val toolbar = Toolbar(host)
        val bell = toolbar.menu.add(0, R.id.menu_notifications, 0, "bell")
        val opened = mutableListOf<Pair<Boolean, Boolean>>()
        val feature = object : SystemNotificationsFeature {
            override fun openSystemNotifications(
                context: android.content.Context, showActiveSection: Boolean, showArchiveSection: Boolean
            ) {
                opened += showActiveSection to showArchiveSection
            }
        }

        host.bindToActivity(viewModel, toolbar, feature)
        // A list holding only one Critical entry leaves the bell hidden.
        runBlocking { store.update(NotificationList(listOf(entity("gps", Criticality.Critical)))) }
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(bell.isVisible)

        // Once a High entry is added, the bell shows, and the badge counts both entries, not only
        // the High one: "2".
        runBlocking { store.update(NotificationList(listOf(entity("gps", Criticality.Critical), entity("push", Criticality.High)))) }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(bell.isVisible)
        assertEquals("2", bell.actionView!!.findViewById<TextView>(R.id.badgeText).text.toString())

        bell.actionView!!.performClick()
        // One open, with the active section shown and the archive section not.
        assertEquals(listOf(true to false), opened)
    }

    /**
     * The code serves as both the entity's code and its name.
     */
    private fun entity(code: String, criticality: Criticality) =
        SystemNotificationEntity(code, code, "", criticality, null)
}
