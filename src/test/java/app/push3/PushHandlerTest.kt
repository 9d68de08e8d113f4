/*
 * Drives the push handler with pushes and checks what reached the notification manager, the toast,
 * the message API and the Room store. Each test builds a fresh PushStack on a main-thread scope
 * under Robolectric. Because that scope only advances when the main looper is idled, every test
 * calls settle before it asserts. HostApp gives the handler the component and locale dependencies
 * it needs. After each test, teardown cancels the scope and clears the static queue, so no state
 * carries over.
 */
package app.push3

import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import app.cache2.CacheStore
import app.di11.IgnoreController
import app.driver2.LocaleContextHelper
import app.fontscale.FontScalePreference
import app.fontscale.FontScaleRepository
import app.fontscale.ItemLoader
import app.hosts.HostListSaver
import app.hosts.LocalHostsStore
import app.hosts.LoginRequest
import app.lanlanor.PushEvents
import app.model.Language
import app.push2.PushStack
import app.storage.PushMessageQueue
import com.priravik.current_language.LanguageLoader
import com.priravik.driver.ManifestProvidersRunner
import com.priravik.remote.dto.push.PushMessage
import com.priravik.remote.dto.push.PushMessageParams
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import voip.account.AccountMemoryRepository
import voip.account.AccountRepository
import voip.account.AccountRestorer

/**
 * What the app component's push handler does with each FCM push: while the app is closed it
 * reports it delivered, stores it and shows it; while the driver service listens it hands it on;
 * a host list is saved and a push without text is only reported.
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = PushHandlerTest.HostApp::class)
class PushHandlerTest {

    class HostApp : Application(), IgnoreController, LocaleContextHelper.LocaleDependencies {
        override fun component(): Any = this
        /**
         * Always answers the same English language, so locale-dependent text is the same on every
         * run.
         */
        override val currentLanguage = object : LanguageLoader { override suspend fun getLanguage() = Language("English", "en", "GB", "en-GB") }
        /**
         * Lazy, so the preference store is only created on first use, after the application
         * exists.
         */
        override val fontScaleStore by lazy {
            ItemLoader(FontScaleRepository(app.preferences.PreferenceMigrationStore(this, app.preferences.SharedPreferencesStorage(this), emptySet())), FontScalePreference(CacheStore()))
        }
    }

    private val app = RuntimeEnvironment.getApplication() as HostApp
    /**
     * Dispatchers.Main maps to Robolectric's main looper, so coroutines launched here run only
     * when a test idles that looper.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val stack = PushStack(app, scope)
    private val hosts = LoginRequest()
    /**
     * The first argument throws if it is ever called, so any use of it fails the test.
     */
    private val events = PushEvents({ error("no push host needed") }, PushAnalytics(stack.tracker))
    private val handler = PushHandler(
        scope, stack.messages, events, AccountRestorer(AccountRepository(stack.prefs), AccountMemoryRepository(stack.cacheStore)),
        HostListSaver(hosts, LocalHostsStore(stack.prefs)), { stack.notifications }, PushAnalytics(stack.tracker),
    )
    private val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    init {
        // Notifications are only posted with this permission, and the first and third tests look
        // for notification 0.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @After
    fun stop() {
        scope.cancel()
        // The queue is static and outlives the test instance, so without this a push left from one
        // test would be seen by the next.
        PushMessageQueue.clear()
        stack.database.close()
    }

    /**
     * Polls for at most 5 seconds of wall time. Each round advances the main looper by 20 ms of
     * virtual time, then sleeps 10 ms of real time so work on background threads can finish. On
     * timeout it returns without failing, and the assertions that follow report the failure.
     */
    private fun settle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }

    /**
     * Takes the first emission of the stored-messages flow and keeps only the server ids.
     */
    private fun stored() = runBlocking { stack.messages.observeMessages().first() }.map { it.serverMessageId }

    @Test
    fun aPushWhileTheAppIsClosedIsReportedDeliveredStoredAndShown() {
        // deliveryReport = 1 is what leads to the setMessageStatus call that is checked below.
        handler.onPushReceived(app, PushMessage(serverMessageId = "m-9", message = "Shift starts at 8", type = "NEWS",
            params = PushMessageParams(deliveryReport = 1)))
        settle { shadowOf(manager).getNotification(0) != null && ShadowToast.getTextOfLatestToast() != null }

        assertEquals("Shift starts at 8", shadowOf(manager).getNotification(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals(listOf("m-9"), stored())
        // single() also checks that exactly one API call was made.
        val (name, args) = stack.calls.single()
        assertEquals("setMessageStatus", name)
        // containsAll ignores argument order and any extra arguments, and the message shows the
        // whole list if it fails.
        assertTrue(args.toString(), args.containsAll(listOf("m-9", "Delivered")))
        assertEquals("Thanks", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun whileTheServiceListensThePushGoesToItAndAHostListIsSavedAhead() {
        val handedOn = mutableListOf<PushMessage>()
        // An active observer on the message LiveData counts as the service listening; without one,
        // the push would be stored and shown instead.
        events.getMessageLiveData().observeForever { handedOn += it }
        hosts.setHosts(listOf("https://old.example"))

        handler.onPushReceived(app, PushMessage(serverMessageId = "m-10", message = "Road closed", type = "NEWS"))
        handler.onPushReceived(app, PushMessage(message = "hosts", type = "ADD_HOST",
            params = PushMessageParams(_hosts = listOf("https://new.example"))))
        settle { handedOn.isNotEmpty() && hosts.getHosts()?.size == 2 }

        assertEquals(listOf("m-10"), handedOn.map { it.serverMessageId })
        // The new host ends up first, ahead of the host that was already saved.
        assertEquals(listOf("https://new.example", "https://old.example"), hosts.getHosts())
        assertEquals(emptyList<String>(), stored())
    }

    @Test
    fun aPushWithoutTextIsOnlyReportedDelivered() {
        handler.onPushReceived(app, PushMessage(serverMessageId = "m-11", type = "NEWS"))
        settle { ShadowToast.getTextOfLatestToast() != null }

        assertEquals("setMessageStatus", stack.calls.single().first)
        assertTrue(stack.calls.single().second.contains("Delivered"))
        assertEquals(emptyList<String>(), stored())
        assertNull(shadowOf(manager).getNotification(0))
    }
}
