/*
 * Opens activities under DriverApp with a driver logged in through the LoggedInDriver rule, builds
 * each launch intent through the app's own starters or links, and checks what each screen shows
 * and does. Controllers built here are added to session.screens. Steps that complete through
 * queued or background work are awaited with session.settle and a condition lambda.
 */
package com.priravik.driver

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.LoggedInDriver
import com.google.firebase.messaging.RemoteMessage
import com.priravik.driver.push.GooglePushService
import com.priravik.driver.ui.activities.MainActivity
import com.quararo.camera_permission.NoCameraPermissionActivity
import com.quararo.deeplink.HostHandler
import com.quararo.deeplink.UriActivity
import com.quararo.pushes.AlertDialogManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
 * Screens whose factories cast the app component to their own dependencies, each opened with the
 * intent its navigator builds, under DriverApp with a driver logged in.
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = DriverApp::class)
class AppComponentScreensTest {

    @get:Rule
    val session = LoggedInDriver()

    /**
     * A getter, so each use asks Robolectric for the current application rather than keeping one
     * from construction.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /** The intent that a navigator starts from [host]. */
    private fun <A : Activity> started(host: Activity = Robolectric.buildActivity(Activity::class.java).setup().get(), open: (Activity) -> Unit): Intent {
        open(host)
        return shadowOf(host).nextStartedActivity
    }

    /**
     * Builds and sets up screen with intent, records the controller in session.screens, then
     * returns the activity.
     */
    private fun <A : Activity> open(screen: Class<A>, intent: Intent): A =
        Robolectric.buildActivity(screen, intent).setup().also { session.screens += it }.get()

    @Test
    fun aLinkOpensItsScreen() {
        session.login()
        // setClass sends the link straight to UriActivity, so no intent-filter resolution is
        // involved.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("initech://open?action=addhost&hosts=https://a.example")).setClass(app, UriActivity::class.java)
        // UriActivity is expected to start HostHandler and pass the link's hosts parameter on as
        // an extra.
        val started = shadowOf(open(UriActivity::class.java, link)).nextStartedActivity
        assertEquals(HostHandler::class.java.name, started.component?.className)
        assertEquals("https://a.example", started.getStringExtra("hosts"))
    }

    @Test
    fun thePushDialogScreenOpens() {
        session.login()
        session.startDriverService()
        // A cancelled order's push with no screen in front: the app opens the push dialog screen.
        Robolectric.buildService(GooglePushService::class.java).create().get().onMessageReceived(RemoteMessage.Builder("driver@fcm")
            .setData(mapOf("messageid" to "m-5", "message" to "The client cancelled", "messagetype" to "DRV_CANCEL_ORD")).build())
        var intent: Intent? = null
        // Keeps the first started intent once one appears, and is true only when that intent
        // targets AlertDialogManager.
        session.settle { intent = intent ?: shadowOf(app).nextStartedActivity; intent?.component?.className == AlertDialogManager::class.java.name }
        val screen = Robolectric.buildActivity(AlertDialogManager::class.java, intent).setup()
        // Waits until the latest dialog is showing before reading its views.
        session.settle { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Message", dialog.findViewById<TextView>(R.id.titleText).text.toString())
        assertTrue(hasText(dialog.findViewById(R.id.contentContainer), "The client cancelled"))

        // The positive button should finish the screen; the controller is then torn down through
        // pause, stop and destroy.
        dialog.findViewById<View>(R.id.buttonPositive).performClick()
        session.settle { screen.get().isFinishing }
        screen.pause().stop().destroy()
    }

    /**
     * Depth-first: true when view is a TextView with exactly this text, or when any descendant is.
     */
    private fun hasText(view: View, text: String): Boolean = (view as? TextView)?.text?.toString() == text ||
        (view is ViewGroup && (0 until view.childCount).any { hasText(view.getChildAt(it), text) })

    @Test
    fun theNoCameraPermissionScreenAsksForTheCameraAndFinishesOnceGranted() {
        session.login()
        // Request code 5 passed here must come back on the permission request.
        val intent = started<NoCameraPermissionActivity> { NoCameraPermissionActivity.start(it, "Camera", "Allow the camera", 5, true) }
        val activity = open(NoCameraPermissionActivity::class.java, intent)
        assertEquals("Allow the camera", activity.findViewById<TextView>(R.id.descriptionView).text.toString())
        assertFalse(activity.isFinishing)

        activity.findViewById<View>(R.id.helpButton).performClick()
        val asked = shadowOf(activity).lastRequestedPermission
        // Exactly one permission, CAMERA, requested with code 5.
        assertEquals(listOf(Manifest.permission.CAMERA) to 5, asked.requestedPermissions.toList() to asked.requestCode)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // The grant is set on the app and then delivered to the activity directly with code 5,
        // after which it must finish with RESULT_OK.
        activity.onRequestPermissionsResult(5, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun theMainScreenStaysUpAcrossPauseAndTabChanges() {
        session.login()
        // Registered in session.screens like the screens built by open.
        val controller = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createNotificationIntent(app, null)).setup().also { session.screens += it }
        controller.pause().resume()
        val activity = controller.get()
        // Tab changes between pause and resume cycles must not finish the activity.
        activity.onTabSelected(MainActivity.NavTarget.NAVIGATOR)
        activity.onTabSelected(MainActivity.NavTarget.MENU)
        controller.pause().resume()
        assertFalse(activity.isFinishing)
    }
}
