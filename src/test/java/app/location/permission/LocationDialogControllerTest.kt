/*
 * Builds a TransitionHub, a PermissionResultHandler that feeds it, and a LocationDialogController.
 * The controller is registered both as a hub listener and as application activity lifecycle
 * callbacks. A global LocationConfig supplies a dialog factory whose dialogs only record show and
 * dismiss calls. Tests send Status2 events to the hub and check what the controller does to a
 * Robolectric activity. That covers a permission request with code 16, the app dialog after a
 * refusal, its dismissal when an activity starts with access granted, and a settings gate resolved
 * once the hub reaches Waiting.
 */
package app.location.permission

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Looper
import app.location.LocationConfig
import app.location.LocationDialog
import app.location.PermissionResultHandler
import app.location2.LocationSettingsGate
import app.transition.Status2
import app.transition.TransitionHub
import d.DialogHostActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The location permission flow: the hub's transitions make the controller open the system prompt,
 * then the app's own dialog when the driver refuses, and drop that dialog once access is granted.
 */
@RunWith(RobolectricTestRunner::class)
class LocationDialogControllerTest {

    /**
     * Applies an AppCompat theme before super.onCreate runs, so the activity is created with it.
     */
    class Host : DialogHostActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
            super.onCreate(savedInstanceState)
        }
    }

    /**
     * shown keeps the activity passed to each show call, and dismissed counts dismiss calls.
     */
    private val shown = mutableListOf<DialogHostActivity>()
    private var dismissed = 0
    /**
     * Handed to the controller in setUp; the second test adds a gate to it before sending any hub
     * event.
     */
    private val gates = mutableSetOf<LocationSettingsGate>()

    /**
     * JUnit makes a new instance per test, so each test gets its own hub and result handler.
     */
    private val hub = TransitionHub()
    private val results = PermissionResultHandler(hub)

    @Before
    fun setUp() {
        // LocationConfig.instance is global, so it is replaced before every test.
        LocationConfig.instance = LocationConfig.Builder().apply {
            startBackoff = LocationDialog.Factory {
                object : LocationDialog {
                    override fun show(activity: DialogHostActivity) {
                        shown += activity
                    }

                    override fun dismiss() {
                        dismissed++
                    }
                }
            }
        }.build()
        // Both registrations are needed: hub transitions trigger prompts, and activity callbacks
        // tell the controller which activity to use.
        val controller = LocationDialogController(gates, hub)
        hub.addListener(controller)
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(controller)
    }

    @Test
    fun refusedSystemPromptShowsTheAppDialogAndGrantDismissesIt() {
        // setup() takes the activity through create, start and resume before any hub event.
        val host = Robolectric.buildActivity(Host::class.java).setup().get()

        // Idle -> Stopping -> Stopped, then Show opens the system prompt.
        hub.send(Status2.Pending)
        hub.send(Status2.Finished)
        hub.send(Status2.Expired)
        val request = shadowOf(host).lastRequestedPermission
        assertEquals(16, request.requestCode)
        assertTrue(Manifest.permission.ACCESS_FINE_LOCATION in request.requestedPermissions)

        // The driver refuses: the controller shows the app's dialog over the resumed activity.
        results.onRequestPermissionsResult(
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
            intArrayOf(PackageManager.PERMISSION_DENIED)
        )
        // Idling lets work posted by the controller show the dialog before it is counted.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, shown.size)
        assertSame(host, shown[0])

        // Back from settings with access granted: the dialog goes and none is shown again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // A new activity started after the grant plays the return from settings; the controller
        // sees it with access now granted.
        Robolectric.buildActivity(Host::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        // Still one show: the grant dismisses the dialog once and does not open another.
        assertEquals(1, shown.size)
        assertEquals(1, dismissed)
    }

    @Test
    fun locationSwitchedOffIsResolvedWhenTheHubWaitsForIt() {
        val resolved = mutableListOf<Activity>()
        // This gate always asks for resolution and records the activity it is resolved on.
        gates += object : LocationSettingsGate {
            override fun needsResolution(context: Context) = true
            override fun reset() {}
            override fun resolve(activity: Activity, onStateChange: () -> Unit) {
                resolved += activity
            }
        }
        val host = Robolectric.buildActivity(Host::class.java).setup().get()

        // Idle -> Stopping -> Running -> Ready -> Waiting, where the providers are checked.
        hub.send(Status2.Pending)
        hub.send(Status2.Pending)
        hub.send(Status2.Active)
        hub.send(Status2.Pending)
        shadowOf(Looper.getMainLooper()).idle()

        // The gate is resolved exactly once, on the resumed host.
        assertEquals(listOf<Activity>(host), resolved)
    }
}
