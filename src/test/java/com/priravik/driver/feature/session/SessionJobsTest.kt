/*
 * Runs whole-app scenarios under DriverApp with the LoggedInDriver rule. The rule supplies the
 * backend, its MockWebServer, login, starting the driver service and a settle loop that waits on a
 * condition. Each test acts as the system or the driver would: a push-service callback, a sent
 * PendingIntent, a broadcast or a lifecycle event. It then waits on backend state, registered
 * receivers, notifications or overlay windows. Process-wide state outlives each test's app, so the
 * push queue is cleared around every test, overlay permission and the process lifecycle are
 * restored in finally blocks, and the upload host is served for the whole class through a
 * ClassRule.
 */
package com.priravik.driver.feature.session

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.app.job.JobScheduler
import android.location.Location
import android.os.Parcel
import android.os.Parcelable
import app.di5.DriverInfoDependencies
import com.google.android.gms.location.Geofence
import com.priravik.driver.feature.nextaddress.AddressStatesBroadcast
import com.priravik.driver.feature.nextaddress.AddressStatesService
import com.priravik.remote.dto.nextaddress.PointType
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.ProcessLifecycleOwner
import com.priravik.driver.R
import com.priravik.driver.ui.activities.MainActivity
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import app.driver2.DriverServiceConnection
import backend.LoggedInDriver
import backend.UploadHostTrust
import com.priravik.driver.DriverApp
import com.priravik.driver.ManifestProvidersRunner
import com.priravik.driver.push.GooglePushService
import com.priravik.driver.service.DriverService
import com.priravik.driver.service.WebSocketService
import app.hosts.LocalHostsStore
import app.PriravikApplication
import app.storage.PushMessageQueue
import com.priravik.driver.feature.inactive.TerminateAppActionHandler
import java.util.concurrent.TimeUnit
import app.di11.ComponentLookup
import app.navigation6.AppDependencies
import app.resources3.StringIds
import com.google.firebase.messaging.RemoteMessage
import com.priravik.driver.feature.fileuploader.FileUploadService
import com.priravik.driver.feature.notifications.HeadsUpNotificationReceiver
import com.priravik.driver.feature.notifications.offer.OfferDeleteNotificationReceiver
import com.priravik.next_order.AcceptOrderReceiver
import com.priravik.remote.dto.PhotoResponse
import com.priravik.remote.dto.push.PushMessage
import com.quararo.pushes.AlertDialogManager
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.ClassRule
import org.junit.Rule
import org.junit.rules.TestRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The driver's session in the running app: a callsign login starts the session handlers (their
 * receivers registered, the push token sent); pushes of each kind end in their notification,
 * delivery report or dialog screen; the notifications' actions reach the server; two uploads each
 * end with their own result.
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = DriverApp::class)
class SessionJobsTest {

    /**
     * Runs around each test; session.backend holds the server-side state, and session.server gives
     * the received requests through takeRequest.
     */
    @get:Rule
    val session = LoggedInDriver()

    private val app = RuntimeEnvironment.getApplication() as DriverApp

    init {
        // As the driver allowed on the permissions wizard.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    /**
     * Every action of every dynamically registered receiver, flattened; duplicates stay, and the
     * tests only check membership.
     */
    private fun actions() = shadowOf(app).registeredReceivers.flatMap { it.intentFilter.actionsIterator().asSequence().toList() }

    /**
     * EXTRA_TEXT of each posted notification; one without it yields the string "null", since
     * toString on a null CharSequence gives that.
     */
    private fun notificationTexts() = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        .allNotifications.map { it.extras.getCharSequence(Notification.EXTRA_TEXT).toString() }

    /** The driver service bound as BaseActivity binds it (Robolectric's own reply to a bind carries no binder). */
    private fun bindDriverService() = Robolectric.buildService(DriverService::class.java).also { service ->
        val connection = DriverServiceConnection()
        // Order: register the connection, create the service, then hand onBind's binder to the
        // connection. Callers destroy the returned controller at the end of the test.
        DriverService.bindConnection(app, connection)
        service.create()
        connection.onServiceConnected(ComponentName(app, DriverService::class.java), service.get().onBind(Intent(app, DriverService::class.java)))
    }

    /** The process-wide message queues outlive each test's app (their ids restart with each app's database). */
    @Before
    @After
    fun forgetTheQueuedMessages() {
        PushMessageQueue.clear()
    }

    @Test
    fun aLoginStartsTheSessionHandlersAndANewPushTokenReachesTheServer() {
        // The push-token receiver's action; it is absent before login, so the assert below shows
        // the login registered it.
        val tokenAction = app.packageName + ".push_token_broadcast"
        assertFalse(tokenAction in actions())

        val driver = session.login()
        // Waits until the airplane-mode, ringer, location-provider, websocket and push-token
        // receivers are all registered.
        session.settle {
            actions().containsAll(listOf("android.intent.action.AIRPLANE_MODE", "android.media.RINGER_MODE_CHANGED",
                "android.location.PROVIDERS_CHANGED", app.packageName + ".action_websocket", tokenAction))
        }

        // A fresh GooglePushService receives the new token as Firebase would deliver it; the
        // backend must store it for this driver.
        Robolectric.buildService(GooglePushService::class.java).create().get().onNewToken("fcm-token-2")
        session.settle { session.backend.driverSession.pushTokens[driver] == "fcm-token-2" }
    }

    @Test
    fun eachKindOfPushEndsInItsNotificationReportOrDialog() {
        session.login()
        val fcm = Robolectric.buildService(GooglePushService::class.java).create().get()
        // Builds a RemoteMessage from the given data pairs and calls the service with it directly.
        fun push(vararg data: Pair<String, String>) = fcm.onMessageReceived(RemoteMessage.Builder("driver@fcm").setData(mapOf(*data)).build())
        fun delivered(id: String) = session.backend.driverSession.messageStatuses.any { it["id"] == id && it["status"] == "Delivered" }
        // Reads the hosts from the same preferences store the app's component uses, so an ADD_HOST
        // push shows up here.
        val hosts = LocalHostsStore(ComponentLookup.getComponent<AppDependencies>(app).preferencesStore())

        // The app closed: each push is reported delivered; a message shows, a host list is kept.
        push("messageid" to "m-1", "message" to "Road closed on Lenina", "messagetype" to "NEWS", "params" to """{"dr":1}""")
        push("messageid" to "m-2", "message" to "Hosts", "messagetype" to "ADD_HOST", "params" to """{"hosts":["https://h2.test/"]}""")
        push("messageid" to "m-3", "message" to "Wake up", "messagetype" to "WAKE_UP", "params" to """{"dr":1}""")
        push("messageid" to "m-4", "message" to "Lenina 1 - Station", "orderid" to "42", "messagetype" to "OFFER", "params" to """{"dr":1}""")
        // m-2 is not checked as delivered; its effect is checked instead as the stored host.
        session.settle {
            listOf("m-1", "m-3", "m-4").all(::delivered) && "Road closed on Lenina" in notificationTexts() &&
                runBlocking { hosts.loadStoredHosts() }.orEmpty().contains("https://h2.test/")
        }

        // With the driver service listening, a cancelled order opens the push dialog screen.
        val driverService = bindDriverService()
        push("messageid" to "m-5", "message" to "The client cancelled", "messagetype" to "DRV_CANCEL_ORD")
        var started: Intent? = null
        // nextStartedActivity removes what it returns, so the first non-null intent is kept in
        // started rather than dropped on the next poll.
        session.settle { started = started ?: shadowOf(app).nextStartedActivity; started?.component?.className == AlertDialogManager::class.java.name }
        driverService.destroy()
    }

    @Test
    fun theNotificationsActionsReachTheServer() {
        val driver = session.login()
        // Order 78 is only offered through a notification that gets deleted; order 79 is offered
        // as the next order and then accepted.
        session.backend.addOrder(78, "City", 9.0)
        session.backend.addOrder(79, "City", 5.0)
        session.backend.offerNextOrder(79, driver)

        // Each PendingIntent is sent as the notification's button or dismissal would send it. The
        // three are independent, so one settle waits for all of them.
        HeadsUpNotificationReceiver.createPendingIntent(app, PushMessage(serverMessageId = "m-6", message = "Airport shift?", type = "NEWS"), "yes").send()
        OfferDeleteNotificationReceiver.createDeletePendingIntent(app, "order_78").send()
        AcceptOrderReceiver.createPendingIntent(app, 79).send()

        // The settle waits for three things: m-6's status becomes the pressed button "yes", offer
        // 78 is recorded as Closed, and order 79's state becomes next.
        session.settle {
            session.backend.driverSession.messageStatuses.any { it["id"] == "m-6" && it["status"] == "yes" } &&
                "78:Closed" in session.backend.driverSession.offerStates && session.backend.order(79)?.state == "next"
        }
    }

    @Test
    fun aDialogInTheServersAnswerShowsItsText() {
        session.login()
        // The backend answers a button press on m-7 with this text; the bound driver service must
        // show it as a notification.
        session.backend.driverSession.buttonReplies["m-7"] = "You are on the airport shift"
        val driverService = bindDriverService()
        HeadsUpNotificationReceiver.createPendingIntent(app, PushMessage(serverMessageId = "m-7", message = "Airport shift?", type = "NEWS"), "yes").send()
        session.settle { "You are on the airport shift" in notificationTexts() }
        driverService.destroy()
    }

    @Test
    fun leavingTheAppShowsTheLaunchButtonWhichOpensTheMainScreen() {
        // Lets the app add overlay windows, which the launch button needs; switched off again in
        // finally.
        ShadowSettings.setCanDrawOverlays(true)
        // The process lifecycle outlives each test's app (a static of lifecycle-process, which
        // counts the screens of every test), so the test moves it as the driver's leaving and
        // coming back do, and puts it back after.
        val process = ProcessLifecycleOwner.get().lifecycle as LifecycleRegistry
        // Restored in finally, whatever state the test leaves.
        val before = process.currentState
        try {
            session.login()
            // The session handlers ran up to the push token's receiver, the launch button's just after.
            session.settle { app.packageName + ".push_token_broadcast" in actions() }
            // The driver is in the app, then leaves it.
            process.handleLifecycleEvent(Lifecycle.Event.ON_START)
            // ON_STOP after ON_START takes the process to CREATED, the background state the launch
            // button appears in.
            process.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
            val windows = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
            var button: View? = null
            // Searches every overlay view for R.id.button, keeping the match in button for the
            // click below.
            session.settle { button = windows.views.firstNotNullOfOrNull { it.findViewById<View>(R.id.button) }; button != null }
            button!!.performClick()
            assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
            // Back in the app, the button is taken off the screen.
            process.handleLifecycleEvent(Lifecycle.Event.ON_START)
            // The second ON_START brings the process back to STARTED; the settle then waits until
            // no window holds the button.
            session.settle { windows.views.none { it.findViewById<View>(R.id.button) != null } }
        } finally {
            ShadowSettings.setCanDrawOverlays(false)
            // Setting currentState directly moves the shared registry back to what it was before
            // the test.
            process.currentState = before
        }
    }

    @Test
    fun aGeofenceTransitionMovesTheOrdersAddressStatesOn() {
        val driver = session.login()
        session.backend.addOrder(82, "City", 11.0).route += listOf(
            session.backend.address("Lenina 1", 55.75, 37.61), session.backend.address("Station", 55.77, 37.65))
        session.backend.assignOrder(82, driver)
        session.startDriverService()
        // The app's live flow of the order's points, read through its component; both points start
        // NOT_VISITED.
        val points = ComponentLookup.getComponent<DriverInfoDependencies>(app).nextAddressManager().getAddressesFlow()
        session.settle { points.value?.map { it.pointType } == listOf(PointType.NOT_VISITED, PointType.NOT_VISITED) }

        // Play services tells of the driver entering the first point's geofence.
        val fence = Geofence.Builder().setRequestId("82-0").setCircularRegion(55.75, 37.61, 50f)
            .setExpirationDuration(Geofence.NEVER_EXPIRE).setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER).build()
        // Filled the way Play services fills a geofence intent: the transition type, the geofences
        // as marshalled parcels and the triggering location. The request id "82-0" pairs with the
        // first point, the one expected to turn VISITED.
        val transition = Intent(app, AddressStatesBroadcast::class.java)
            .putExtra("com.google.android.location.intent.extra.transition", Geofence.GEOFENCE_TRANSITION_ENTER)
            .putExtra("com.google.android.location.intent.extra.geofence_list", arrayListOf(Parcel.obtain().run {
                (fence as Parcelable).writeToParcel(this, 0)
                // marshall copies the bytes out, so the parcel can be recycled right away.
                marshall().also { recycle() }
            }))
            .putExtra("com.google.android.location.intent.extra.triggering_location", Location("fused").apply { latitude = 55.75; longitude = 37.61 })
        // Delivered straight to the receiver, which schedules a job instead of doing the work, as
        // the next check shows.
        AddressStatesBroadcast().onReceive(app, transition)
        val jobs = shadowOf(app.getSystemService(JobScheduler::class.java))
        // Job id 1 must point at AddressStatesService.
        assertEquals(AddressStatesService::class.java.name, jobs.getPendingJob(1)?.service?.className)
        // The job system hands the work to the service (Robolectric's scheduler runs none).
        val service = Robolectric.buildService(AddressStatesService::class.java).create().get()
        // onHandleWork is not public, so it is called by reflection with the same intent.
        AddressStatesService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java).apply { isAccessible = true }.invoke(service, transition)
        // Only the first point moves to VISITED; the second stays NOT_VISITED.
        session.settle { points.value?.map { it.pointType } == listOf(PointType.VISITED, PointType.NOT_VISITED) }
    }

    @Test
    fun closingTheAppFromTheInactivityNoticeLogsTheDriverOutForGood() {
        session.login()
        session.startDriverService()
        val paths = mutableListOf<String>()
        // Takes every request already received without waiting and appends its path; it returns
        // once none is left.
        fun drain() { while (true) paths += (session.server.takeRequest(0, TimeUnit.MILLISECONDS) ?: return).requestUrl!!.encodedPath }
        // Paths after the first one ending in /Logout; empty while no logout has been seen.
        fun afterLogout() = paths.dropWhile { !it.endsWith("/Logout") }.drop(1)
        // Waits for the service's first /recommended-orders poll, so polls made after the logout
        // can be told apart.
        session.settle { drain(); paths.any { it.endsWith("/recommended-orders") } }
        try {
            TerminateAppActionHandler.createPendingIntent(app).send()
            // The driver service is stopped; until the system ends it, its polls meet the ended session.
            session.settle { drain(); afterLogout().count { it.endsWith("/recommended-orders") } >= 2 }
            // nextStoppedService removes one stopped-service intent per call. The sequence ends at
            // null, and one of the intents must name DriverService.
            assertTrue(generateSequence { shadowOf(app).nextStoppedService }.any { it.component?.className == DriverService::class.java.name })
            // After the logout, only polls reached the server: no request of any other kind.
            assertEquals(listOf<String>(), afterLogout().filterNot { it.endsWith("/recommended-orders") })
        } finally {
            // Reset in finally so the static flag does not carry into later tests.
            PriravikApplication.isBackgroundRestricted = false
        }
    }

    @Test
    fun twoUploadsEachEndWithTheirOwnResult() {
        // Serves the upload host for this backend; shut down at the end of the test.
        val uploads = UploadHostTrust.serve(session.backend)
        // The backend refuses p-2, so one upload succeeds and the other fails.
        session.backend.driverSession.refusedFiles += "p-2"
        session.login()
        // 300,000 bytes in a repeating pattern, as toByte wraps each index into a byte; the copy
        // the backend stores must match byte for byte.
        val licence = ByteArray(300_000) { it.toByte() }
        // The first photo comes as the start intent with startId 1 and the second through
        // onStartCommand with startId 2, so both uploads run in one service.
        val service = Robolectric.buildService(FileUploadService::class.java, photo("p-1", "Licence", licence)).create().startCommand(0, 1).get()
        service.onStartCommand(photo("p-2", "Passport", ByteArray(10)), 0, 2)

        // Progress 100 marks an upload as ended, whether it succeeded or failed.
        session.settle { listOf("p-1", "p-2").all { service.getUploadState(it)?.progress == 100 } }
        assertNull(service.getUploadState("p-1")!!.error)
        assertArrayEquals(licence, session.backend.driverSession.uploaded["p-1"])
        // The refused file ends with the uploadFailed text, and the service stops itself once both
        // uploads end.
        assertEquals(app.getString(StringIds.uploadFailed), service.getUploadState("p-2")!!.error)
        assertTrue(shadowOf(service).isStoppedBySelf)
        uploads.shutdown()
    }

    /**
     * Writes the content to a temp file deleted when the JVM exits, and passes its path in a
     * PhotoResponse under the extra "item".
     */
    private fun photo(code: String, type: String, content: ByteArray) = Intent(app, FileUploadService::class.java).putExtra("item", PhotoResponse().apply {
        this.code = code
        typeName = type
        path = File.createTempFile(code, ".jpg").apply { deleteOnExit(); writeBytes(content) }.path
    })


    companion object {
        // A ClassRule wraps the whole class once, around all its tests. @get puts the annotation
        // on the getter that JUnit reads, and @JvmStatic makes that getter static.
        @get:ClassRule
        @JvmStatic
        val uploadHost: TestRule = UploadHostTrust
    }
}
