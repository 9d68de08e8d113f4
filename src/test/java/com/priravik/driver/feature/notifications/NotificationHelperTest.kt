/*
 * Checks NotificationHelper against Robolectric's shadows of the service and of
 * NotificationManager. It covers the foreground notification a started service receives, posting
 * that depends on the POST_NOTIFICATIONS permission, and a grouped progress notification with its
 * summary. The permission state is set on the shadow application before each post, and the posted
 * notifications are read back by id.
 */
package com.priravik.driver.feature.notifications

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.IBinder
import app.resources3.StringIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The notification rules the driver service and the pushes rest on: the foreground notification
 * (fixed id, standard title, not clearable) and posting only with the notification permission.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationHelperTest {

    /** A bare started service for the helper to put in the foreground, as DriverService does. */
    class LocationService : Service() {
        /**
         * Returns no binder, because the service is only started, never bound.
         */
        override fun onBind(intent: Intent?): IBinder? = null
    }

    private val app = RuntimeEnvironment.getApplication()
    private val helper = NotificationHelper(app)
    /**
     * Its shadow holds every posted notification by id.
     */
    private val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    @Test
    fun theServiceGoesForegroundUnderIdOneWithTheStandardTitleAndCannotBeCleared() {
        val service = Robolectric.buildService(LocationService::class.java).create().get()

        // The type is the location foreground type, and the last two arguments are null.
        helper.startForeground(service, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION, "Service is running", null, null)

        val shadow = shadowOf(service)
        // The foreground notification is expected under id 1, on channel "0", with both the
        // no-clear and the foreground-service flags set.
        assertEquals(1, shadow.lastForegroundNotificationId)
        val notification = shadow.lastForegroundNotification
        assertEquals(app.getString(StringIds.foregroundNotificationTitle), notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Service is running", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals("0", notification.channelId)
        assertTrue(notification.flags and Notification.FLAG_NO_CLEAR != 0)
        assertTrue(notification.flags and Notification.FLAG_FOREGROUND_SERVICE != 0)
    }

    @Test
    fun aNotificationIsPostedOnlyOnceThePermissionIsGranted() {
        // While the permission is denied, the call posts nothing at all.
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        helper.showNotification(7, "4", "Offer", "Order 42 is near")
        assertEquals(0, shadowOf(manager).allNotifications.size)

        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The same call under the same id 7 is posted once the permission is granted.
        helper.showNotification(7, "4", "Offer", "Order 42 is near")
        val posted = shadowOf(manager).getNotification(7)
        assertEquals("Offer", posted.extras.getString(Notification.EXTRA_TITLE))
        // The default form is ongoing: a swipe does not remove it.
        assertNotEquals(0, posted.flags and Notification.FLAG_ONGOING_EVENT)
    }

    @Test
    fun groupedProgressIsPostedWithItsSummaryUnderIdFifteen() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val group = NotificationHelper.NotificationGroup("uploads", "Uploads", "2 files")

        // Posts child id 3 with progress 30 out of 120 in group "uploads". The helper also posts a
        // summary.
        helper.showSummaryNotification(3, "Photo", "Uploading", null, 30, 120, group, null, 0, false)

        val child = shadowOf(manager).getNotification(3)
        // The summary is expected under the fixed id 15, not under the child's id.
        val summary = shadowOf(manager).getNotification(15)
        assertEquals("uploads", child.group)
        // 30 of 120 is drawn as 25 of 100.
        assertEquals(25, child.extras.getInt(Notification.EXTRA_PROGRESS))
        assertEquals(100, child.extras.getInt(Notification.EXTRA_PROGRESS_MAX))
        assertEquals("uploads", summary.group)
        assertTrue(summary.flags and Notification.FLAG_GROUP_SUMMARY != 0)
    }
}
