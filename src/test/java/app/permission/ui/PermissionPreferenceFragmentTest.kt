/*
 * Drives the permissions preference fragment under Robolectric inside a bare AppCompatActivity,
 * with a test Application that injects the fragment's component itself. HostApp.onFragment wraps a
 * map of real collaborators in a dynamic proxy of the parent component interface, so the generated
 * component gets those objects by method name and a null-returning proxy for anything else. The
 * single test first checks the rows as they stand after attaching. It then taps rows in a fixed
 * order: the second CAMERA tap relies on the grant made during the first. The recorded events are
 * cleared before each step, so each assertion sees only that step's reports.
 */
package app.permission.ui

import analytics.EventParams
import analytics.EventTracker
import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.pm.PackageManager
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.preference.Preference
import app.component2.SecondFragmentComponent
import app.component2.SecondStartResult
import app.config.DriverAppConfig
import app.di11.HostListener
import app.location4.LocationValidator
import app.location5.MockLocationFilter
import app.memory.SystemParameter
import app.memory.SystemParameterSource
import app.resources3.StringIds
import app.settings.ConfigSettings
import app.settings.RingtoneSettings
import app.systemnotification.NotificationStatusChecker
import featureflags.SystemNotificationCenterFlag
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The system permissions screen: a row per permission saying whether it is granted; a tap on a
 * permission not yet granted asks the system for it, a tap on a granted one or on an overlay-type
 * permission opens its system settings page; each answer is reported.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PermissionPreferenceFragmentTest.HostApp::class)
class PermissionPreferenceFragmentTest {

    /** Stands in for the app's registry: the fragment's own component over the app's dependencies. */
    class HostApp : Application(), HostListener {
        /**
         * Every name and params pair the tracker receives, in arrival order. Assertions compare it
         * with pairs built by event(), so a match depends on EventParams equality.
         */
        val events = mutableListOf<Pair<String, EventParams?>>()
        private val tracker = object : EventTracker {
            override fun logEventWithParams(name: String, params: EventParams?) = events.add(name to params)
        }

        /** The centre's flag is off, so the status check behind each answer sends nothing; its other collaborators are never reached. */
        private val statusChecker by lazy {
            // Being lazy, it is built on the first fragment injection rather than while the
            // Application is being constructed. It passes the app itself as its context argument
            // and gets two instances from blank().
            NotificationStatusChecker(
            CoroutineScope(Dispatchers.Unconfined), this, blank(), blank(),
            SystemNotificationCenterFlag(object : SystemParameterSource {
                // Every key, whatever it is, reads as "0", which is what keeps the flag described
                // above off.
                override fun getParameter(key: String) = SystemParameter(key, "0")
            }),
            LocationValidator(MockLocationFilter(DriverAppConfig(this))),
        ) }

        /**
         * No activity needs injecting in this test.
         */
        override fun onActivity(activity: Activity) = Unit

        /**
         * Injects the given fragment's fields from a component built for this call. It must finish
         * before the fragment first reads a dependency.
         */
        override fun onFragment(fragment: Fragment) {
            // Keys must match the parent component's method names exactly. A misspelt key is not
            // an error: that method silently gets the null-returning proxy instead of the real
            // object.
            val values = mapOf(
                "eventTracker" to tracker, "notificationStatusChecker" to statusChecker,
                "configSettings" to ConfigSettings(tracker), "ringtoneSettings" to RingtoneSettings(tracker),
            )
            // The handler ignores arguments and looks up only the method name. For an unmapped
            // name it builds a proxy of the method's return type, whose every call returns null.
            // Proxy accepts only interfaces, so such a method must return an interface type.
            val parent = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SecondStartResult::class.java)) { _, method, _ ->
                values[method.name] ?: Proxy.newProxyInstance(javaClass.classLoader, arrayOf(method.returnType)) { _, _, _ -> null }
            } as SecondStartResult
            // Builds the generated component over the proxy and injects the fragment's fields from
            // it.
            SecondFragmentComponent.builder().setParentComponent(parent).build().inject(fragment)
        }

        /**
         * Allocates an instance of T without running any constructor, so all of its fields keep
         * their default values (null, 0, false). It is reified so that T::class.java names the
         * runtime class.
         */
        private inline fun <reified T> blank(): T {
            // Reads the static theUnsafe field by reflection, because the class exposes no public
            // accessor for its single instance.
            val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
            // Calls allocateInstance reflectively on that instance. The cast back to T is
            // unchecked.
            return unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, T::class.java) as T
        }
    }

    /**
     * Builds a pair in the same shape the tracker records. For example, event("bOkAccess", "type"
     * to X) gives "bOkAccess" to a params map holding {type=X}.
     */
    private fun event(name: String, vararg params: Pair<String, String>) = name to EventParams().apply { putAll(params) }

    @Test
    fun rowsShowEachPermissionsStateAndTapsAskOrOpenTheSettings() {
        // The cast holds because @Config makes HostApp the test's Application.
        val app = RuntimeEnvironment.getApplication() as HostApp
        // Only READ_PHONE_STATE is granted before the screen opens, so it is the one asserted row
        // expected to read as granted.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        // The theme is set on the instance before setup(), because the activity's onCreate needs
        // an AppCompat theme already in place.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_DayNight_NoActionBar) }.setup().get()
        val screen = PermissionPreferenceFragment()
        // commitNow attaches the fragment synchronously, so its preferences exist before the
        // assertions run.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
        // Rows are keyed by the permission string. The !! makes a missing row fail the test at
        // once.
        fun row(name: String) = screen.findPreference<Preference>(name)!!

        assertEquals(8, screen.preferenceScreen.preferenceCount)
        assertEquals(activity.getString(StringIds.cameraTitle), row(Manifest.permission.CAMERA).title)
        assertEquals(activity.getString(StringIds.deniedSummary), row(Manifest.permission.CAMERA).summary)
        assertEquals(activity.getString(StringIds.grantedSummary), row(Manifest.permission.READ_PHONE_STATE).summary)
        // Fine location shows the separate "special" denied text rather than the plain denied
        // summary.
        assertEquals(activity.getString(StringIds.deniedSpecialSummary), row(Manifest.permission.ACCESS_FINE_LOCATION).summary)
        // Simply attaching the screen reports each row's state: granted as bOkAccess, not granted
        // as bNoAccess.
        assertTrue(event("bOkAccess", "type" to Manifest.permission.READ_PHONE_STATE) in app.events)
        assertTrue(event("bNoAccess", "type" to Manifest.permission.CAMERA) in app.events)

        // Not yet granted: the system is asked, and its answer shows on the row.
        app.events.clear()
        screen.onPreferenceTreeClick(row(Manifest.permission.CAMERA))
        // Holds the request code and permission list of the activity's latest permission request.
        // The result below is delivered with the same values.
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        // The grant is made in the shadow before the result is delivered, so any re-check of the
        // permission agrees with the answer.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // Going through the activity routes the answer to the fragment's request callback. The
        // row's summary then switches to granted.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(activity.getString(StringIds.grantedSummary), row(Manifest.permission.CAMERA).summary)
        // A tap that asks the system is reported with path "0", followed by the new granted state.
        assertEquals(
            listOf(event("bRequestAccess", "type" to Manifest.permission.CAMERA, "path" to "0"), event("bOkAccess", "type" to Manifest.permission.CAMERA)),
            app.events
        )

        // Asked and granted: the dialog can't take it back, so its settings page opens.
        app.events.clear()
        // Tapping CAMERA again, now that it is granted, takes the settings branch instead of
        // asking.
        screen.onPreferenceTreeClick(row(Manifest.permission.CAMERA))
        // nextStartedActivityForResult removes and returns the next recorded intent started for a
        // result.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).nextStartedActivityForResult.intent.action)
        // The settings branch is reported with path "1".
        assertEquals(listOf(event("bRequestAccess", "type" to Manifest.permission.CAMERA, "path" to "1")), app.events)

        // The overlay row is keyed by the settings action rather than by a permission name.
        screen.onPreferenceTreeClick(row(Settings.ACTION_MANAGE_OVERLAY_PERMISSION))
        val overlay = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.action)
        // The data URI names this app's package, so the overlay settings page opens on this app's
        // entry.
        assertEquals("package:" + app.packageName, overlay.dataString)
    }
}
