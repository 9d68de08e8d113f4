package app.driver2

import android.Manifest.permission.POST_NOTIFICATIONS
import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.location.Location
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.AppState
import app.PriravikApplication
import app.auth.session.Session
import app.auth.session.TokenStorage
import app.di11.ComponentLookup
import app.di5.DriverInfoDependencies
import app.navigation6.AppDependencies
import backend.LoggedInDriver
import com.google.android.gms.location.Geofence
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.priravik.driver.DriverApp
import com.priravik.driver.DriverAppComponent
import com.priravik.driver.ManifestProvidersRunner
import com.priravik.driver.R
import com.priravik.driver.feature.nextaddress.AddressStatesBroadcast
import com.priravik.driver.feature.nextaddress.AddressStatesService
import com.priravik.driver.service.WebSocketService
import com.priravik.driver.ui.activities.MainActivity
import com.priravik.remote.dto.nextaddress.PointType
import com.priravik.screen.support_impl.SupportActivity
import com.quararo.deeplink.UriActivity
import com.quararo.login.StartActivity
import com.quararo.permission_wizard.PermissionsWizardActivity
import com.quararo.pushes.AlertDialogManager
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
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
import org.robolectric.shadows.ShadowToast

/**
 * How a driver's session starts and ends in the running app (DriverApp, the backend stand-in): the
 * server refusing the re-login, a cold start with a saved session, a logout from the menu during a
 * poll and a read of the session, and the order in hand taken back by the server.
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = DriverApp::class)
class SessionStartsAndEndsTest {

    @get:Rule
    val session = LoggedInDriver()

    private val app get() = RuntimeEnvironment.getApplication()

    private fun shownViews(view: View): List<View> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> listOf(view) + (0 until view.childCount).flatMap { shownViews(view.getChildAt(it)) }
        else -> listOf(view)
    }

    private fun texts(view: View) = shownViews(view).filterIsInstance<TextView>().map { it.text.toString() }

    private fun dialogTexts() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let(::texts).orEmpty()

    /** The next screen the app starts that [matches], the others passed over. */
    private fun started(matches: (Intent) -> Boolean): Intent {
        var found: Intent? = null
        session.settle {
            while (found == null) found = (shadowOf(app).nextStartedActivity ?: break).takeIf(matches)
            found != null
        }
        return found!!
    }

    private fun started(screen: Class<*>) = started { it.component?.className == screen.name }

    /** The app's restart (the launcher's intent) opens the launcher, whose splash finds no session: the device check shows. */
    private fun relaunchShowsTheDeviceCheck() {
        val restart = started { it.action == Intent.ACTION_MAIN }
        session.screens += Robolectric.buildActivity(StartActivity::class.java, restart).setup()
        session.settle { app.getString(R.string.login_error_device_not_support) in dialogTexts() }
    }

    @Test
    fun aReLoginTheServerRefusesEndsTheSessionAndTheRelaunchShowsTheDeviceCheck() {
        val driver = session.login()
        session.startDriverService()
        // The server drops the token and changes the password: the app's login with the old one is refused.
        driver.password = "654321"
        session.backend.endSession(runBlocking { TokenStorage(ComponentLookup.getComponent<AppDependencies>(app).preferencesStore()).getToken()!! })

        relaunchShowsTheDeviceCheck()
    }

    @Test
    fun aColdStartWithASavedSessionOpensTheMainScreenAndTheLinksScreen() {
        session.login()
        shadowOf(app).grantPermissions(POST_NOTIFICATIONS)
        // The app's process ends; a new one starts with the session saved and the working flag unset.
        PriravikApplication.isDebugMode = false

        val link = Intent(Intent.ACTION_VIEW, Uri.parse("initech://open?action=support"))
        session.screens += Robolectric.buildActivity(UriActivity::class.java, link).setup()
        session.screens += Robolectric.buildActivity(StartActivity::class.java, started(StartActivity::class.java)).setup()
        session.screens += Robolectric.buildActivity(PermissionsWizardActivity::class.java, started(PermissionsWizardActivity::class.java)).setup()
        val main = Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java)).setup().also { session.screens += it }.get()

        // The main screen stays, with its tabs, and opens the link's screen.
        started(SupportActivity::class.java)
        assertTrue(!main.isFinishing && main.findViewById<BottomNavigationView>(R.id.main_bottom_navigation)!!.isShown)
    }

    @Test
    fun aMenuLogoutDuringAPollAndASessionReadLogsInNoMoreAndTheRelaunchShowsTheDeviceCheck() {
        session.backend.baseParameters[7] = mapOf("web_socket_enabled" to "1")
        session.backend.driverSession.webSocketHost = session.server.url("/ws").toString().replaceFirst("http", "ws")
        session.login()
        val paths = CopyOnWriteArrayList<String>()
        val held = CountDownLatch(1)
        val loggedOut = CountDownLatch(1)
        val pollAnswered = CountDownLatch(1)
        session.server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.requestUrl!!.encodedPath.also { paths += it }
                // Once the WebSocket is open, a poll waits at the server until the Logout is served,
                // whose answer waits in turn until the poll's is given.
                if (path.endsWith("/UpdateEx") && "/ws" in paths && loggedOut.count > 0) {
                    held.countDown()
                    loggedOut.await(20, TimeUnit.SECONDS)
                    return session.backend.dispatch(request).also { pollAnswered.countDown() }
                }
                if (path.endsWith("/Logout")) return session.backend.dispatch(request).also { loggedOut.countDown(); pollAnswered.await(20, TimeUnit.SECONDS) }
                return session.backend.dispatch(request)
            }
        }
        val socket = Robolectric.buildService(WebSocketService::class.java).create()
        var reader: Job? = null
        var read: Session? = null
        try {
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                Intent(app, WebSocketService::class.java), ComponentName(app, WebSocketService::class.java), socket.get().onBind(null))
            val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createNotificationIntent(app, Intent())).setup().also { session.screens += it }.get()
            session.startDriverService()
            session.settle { held.count == 0L && AppState.isAuthorized }

            main.findViewById<BottomNavigationView>(R.id.main_bottom_navigation)!!.findViewById<View>(MainActivity.NavTarget.MENU.labelRes)!!.performClick()
            // The menu's Exit item, by its icon.
            var exit: View? = null
            session.settle {
                exit = shownViews(main.window.decorView).firstOrNull { (it as? ImageView)?.drawable?.let(::shadowOf)?.createdFromResId == R.drawable.ic_menu_exit }
                exit != null
            }
            (exit!!.parent as View).performClick()
            session.settle { app.getString(R.string.exit_message) in dialogTexts() }
            // A request reads the session (as each takes its token) while the exit runs: the moment
            // the logout empties the memory session, the app's session flow hands it on to the read.
            val component = ComponentLookup.getComponent<DriverAppComponent>(app)
            reader = CoroutineScope(Dispatchers.Unconfined).launch {
                component.getSessionFlow().observeSession().first { it == null }
                read = runBlocking { component.getConfigService().fetchSession() }
            }
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.buttonPositive)!!.performClick()

            relaunchShowsTheDeviceCheck()
            // The read came before the stored token was gone: it found the live session.
            assertEquals(false, read?.isExpiredOrGuest())
            assertEquals(listOf<String>(), paths.dropWhile { !it.endsWith("/Logout") }.filter { "login" in it })
        } finally {
            reader?.cancel()
            loggedOut.countDown()
            socket.destroy()
        }
    }

    /** Play services tells the app of the driver crossing an order point's geofence, at [latitude], [longitude]. */
    private fun crossGeofence(transition: Int, latitude: Double, longitude: Double) {
        val fence = Geofence.Builder().setRequestId("82-0").setCircularRegion(55.75, 37.61, 50f)
            .setExpirationDuration(Geofence.NEVER_EXPIRE).setTransitionTypes(transition).build()
        val event = Intent(app, AddressStatesBroadcast::class.java)
            .putExtra("com.google.android.location.intent.extra.transition", transition)
            .putExtra("com.google.android.location.intent.extra.geofence_list", arrayListOf(Parcel.obtain().run {
                (fence as Parcelable).writeToParcel(this, 0)
                marshall().also { recycle() }
            }))
            .putExtra("com.google.android.location.intent.extra.triggering_location", Location("fused").also { it.latitude = latitude; it.longitude = longitude })
        // The job that the transition's receiver enqueues hands it to the service (Robolectric's
        // scheduler runs none; the receiver's enqueuer would outlive this test's app).
        val service = Robolectric.buildService(AddressStatesService::class.java).create().get()
        AddressStatesService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java).apply { isAccessible = true }.invoke(service, event)
    }

    @Test
    fun anOrderTheServerTakesBackIsNoLongerTheOneTheGoPushStarts() {
        // The base's new status panel (the old one's at-the-client controls have a placeholder layout).
        session.backend.baseParameters[7] = mapOf("enabled_new_status_panel" to "1")
        val driver = session.login()
        shadowOf(app).grantPermissions(POST_NOTIFICATIONS)
        val order = session.backend.addOrder(82, "City", 11.0)
        order.route += listOf(session.backend.address("Lenina 1", 55.75, 37.61), session.backend.address("Station", 55.77, 37.65))
        session.backend.assignOrder(82, driver, accepted = true)
        order.progress = "MISSION_PAUSE" // the driver is at the client
        session.startDriverService()
        val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createNotificationIntent(app, Intent())).setup()
        try {
            val points = ComponentLookup.getComponent<DriverInfoDependencies>(app).nextAddressManager().getAddressesFlow()
            session.settle { points.value?.size == 2 }
            // The driver goes over to the navigator app and drives off with the client: the app asks whether the ride has started.
            main.pause().stop()
            crossGeofence(Geofence.GEOFENCE_TRANSITION_ENTER, 55.75, 37.61)
            session.settle { points.value?.firstOrNull()?.pointType == PointType.VISITED }
            crossGeofence(Geofence.GEOFENCE_TRANSITION_EXIT, 55.76, 37.62)
            // The app, in the background, posts the question as a notification.
            val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
            var posted: Notification? = null
            session.settle {
                posted = notifications.allNotifications.firstOrNull { it.extras.getCharSequence(Notification.EXTRA_TEXT)?.toString() == app.getString(R.string.goRodeMessage) }
                posted != null
            }
            val tap = shadowOf(posted!!.contentIntent).savedIntent
            // Meanwhile the server takes the order back: the driver's update names none.
            session.backend.takeBack(82)
            session.settle { points.value.isNullOrEmpty() }
            // The driver taps the notification: the launcher, past the permissions check, opens the main screen, which opens the push.
            session.screens += Robolectric.buildActivity(StartActivity::class.java, tap).setup()
            session.screens += Robolectric.buildActivity(PermissionsWizardActivity::class.java, started(PermissionsWizardActivity::class.java)).setup()
            session.screens += Robolectric.buildActivity(MainActivity::class.java, started(MainActivity::class.java)).setup()
            val push = started(AlertDialogManager::class.java)
            val dialog = Robolectric.buildActivity(AlertDialogManager::class.java, push).setup()
            session.settle { app.getString(R.string.goRodeMessage) in dialogTexts() }
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.buttonPositive)!!.performClick()
            dialog.close() // answered, the screen closes
            session.settle { ShadowToast.getTextOfLatestToast() == app.getString(R.string.noActiveOrder) }
        } finally {
            main.close()
        }
    }
}
