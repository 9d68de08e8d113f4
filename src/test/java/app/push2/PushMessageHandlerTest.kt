/*
 * HostApp supplies a fixed English locale and a font-scale loader. PushStack builds the shared
 * collaborators on a supervisor scope whose exception handler collects failures. stop() rethrows
 * the first collected failure after cleanup, so an error inside a background coroutine still fails
 * the test. The handler is assembled by MessageHandlerFactory from a DriverService instance whose
 * lifecycleScope is started by hand. Each test waits with settle() and then asserts.
 * AppState.paymentNote and PushMessageQueue are global, so stop() resets both.
 */
package app.push2

import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import app.AppState
import app.cache2.CacheStore
import app.di11.IgnoreController
import app.driver2.LocaleContextHelper
import app.fontscale.FontScalePreference
import app.fontscale.FontScaleRepository
import app.fontscale.ItemLoader
import app.memory.ParameterRepository
import app.model.Language
import app.navigation3.AlertDialogNavigator
import app.order.assign.DisplayTypeAssignedOrderRepository
import app.storage.PushMessageQueue
import com.priravik.current_language.LanguageLoader
import com.priravik.driver.ManifestProvidersRunner
import com.priravik.driver.service.DriverService
import com.priravik.remote.dto.push.PushMessage
import com.quararo.pushes.AlertDialogManager
import java.time.Duration
import kotlinx.coroutines.CoroutineExceptionHandler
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
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import overlay.window.OverlayButtonController

/**
 * The driver service's push queue, as the service builds it (MessageHandlerFactory over the order
 * push handler and the notifier), while no screen is in front: pushes are stored and shown as
 * notifications, offers are reported received, and the delete, cancel and photo-control rules.
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = PushMessageHandlerTest.HostApp::class)
class PushMessageHandlerTest {

    class HostApp : Application(), IgnoreController, LocaleContextHelper.LocaleDependencies {
        override fun component(): Any = this
        /**
         * Always English, so the text the pushes produce does not depend on the host machine's
         * locale.
         */
        override val currentLanguage = object : LanguageLoader { override suspend fun getLanguage() = Language("English", "en", "GB", "en-GB") }
        /**
         * Lazy, so the store is built on first use rather than during the Application's
         * construction.
         */
        override val fontScaleStore by lazy {
            ItemLoader(FontScaleRepository(app.preferences.PreferenceMigrationStore(this, app.preferences.SharedPreferencesStorage(this), emptySet())), FontScalePreference(CacheStore()))
        }
    }

    private val app = RuntimeEnvironment.getApplication() as HostApp
    private val errors = mutableListOf<Throwable>()
    /**
     * SupervisorJob keeps one failing coroutine from cancelling the others. Failures are recorded
     * here instead of crashing the test thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main + CoroutineExceptionHandler { _, error -> errors += error })
    private val stack = PushStack(app, scope)
    private val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    /**
     * buildService().get() only constructs the service without calling onCreate, so its
     * lifecycleScope is started here.
     */
    private val service = Robolectric.buildService(DriverService::class.java).get().apply { lifecycleScope.start() }
    /**
     * Every parameter lookup returns null.
     */
    private val noParameters = object : ParameterRepository { override suspend fun getParameter(key: String) = null }
    /**
     * Separate PushNotificationFilter instances are passed for the two filter positions.
     */
    private val handler = MessageHandlerFactory.createHandler(
        service,
        OrderPushHandler(service, stack.notifications, stack.orders, OverlayButtonController(app, noParameters), stack.tracker, stack.offers,
            stack.pelteDorFlag, { stack.sounds }, DisplayTypeAssignedOrderRepository()),
        PushNotifier(service, stack.notifications, stack.messages) { stack.sounds },
        PushDeleteHandler(stack.messages), PushNotificationFilter(), stack.notifications, stack.messages, stack.orders,
        AlertDialogNavigator(), stack.voices, PushNotificationFilter(),
    )

    init {
        // Granting POST_NOTIFICATIONS lets notifications actually be posted to the shadow manager.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The driver waits for orders.
        AppState.paymentNote = "EMPTY"
    }

    @After
    fun stop() {
        // Both scopes are cancelled first, so no coroutine is still running while the global state
        // below is reset and the database closed.
        service.lifecycleScope.cancel()
        scope.cancel()
        PushMessageQueue.clear()
        AppState.paymentNote = ""
        stack.database.close()
        // The first collected failure is rethrown only after all cleanup has run.
        errors.firstOrNull()?.let { throw it }
    }

    /**
     * Polls for up to 5 seconds and does not fail on timeout; the assertions that follow decide
     * the result.
     */
    private fun settle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            // Moves main-looper time 20 ms forward, then sleeps 10 ms so work on other threads can
            // progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }

    /**
     * Ids of the stored messages, taken from the first emission.
     */
    private fun stored() = runBlocking { stack.messages.observeMessages().first() }.map { it.serverMessageId }

    @Test
    fun aPushWithNoScreenInFrontIsStoredAndShownInTheBatchNotification() {
        handler.receivePushMessage(PushMessage(serverMessageId = "m-1", message = "Road closed on Lenina", type = "NEWS"))
        // Notification id 0 is the batch notification for stored messages.
        settle { shadowOf(manager).getNotification(0) != null }

        val batch = shadowOf(manager).getNotification(0)
        assertEquals("Road closed on Lenina", batch.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals(listOf("m-1"), stored())
    }

    @Test
    fun anOfferWithNoScreenInFrontIsReportedReceivedAndNotifiedAsAnOrder() {
        // An OFFER carrying orderId "42" is handled as an order rather than a plain message.
        handler.receivePushMessage(PushMessage(serverMessageId = "m-2", orderId = "42", message = "Lenina 1 - Station", type = "OFFER"))
        // Notification id 12 is the order notification. stack.calls records each api call as a
        // name and its arguments.
        settle { shadowOf(manager).getNotification(12) != null && stack.calls.isNotEmpty() }

        val order = shadowOf(manager).getNotification(12)
        assertEquals("Lenina 1 - Station", order.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        val (name, args) = stack.calls.single()
        assertEquals("setOrderOfferState", name)
        // The order id arrives as the string "42" and is reported as 42L.
        assertEquals(42L, args[0])
        assertTrue(args[1].toString(), args[1].toString().contains("Received"))
        // An offer does not also produce the batch notification.
        assertNull(shadowOf(manager).getNotification(0))
    }

    @Test
    fun aCancelledOrderPushWithNoScreenOpensThePushDialogScreenInsteadOfANotification() {
        // A DRV_CANCEL_ORD push starts the dialog screen instead of posting a notification.
        handler.receivePushMessage(PushMessage(serverMessageId = "m-3", message = "The client cancelled", type = "DRV_CANCEL_ORD"))
        settle { shadowOf(app).peekNextStartedActivity() != null }

        val started = shadowOf(app).nextStartedActivity
        assertEquals(AlertDialogManager::class.java.name, started.component?.className)
        // The start needs FLAG_ACTIVITY_NEW_TASK because it comes from a service, not an activity.
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        assertNull(shadowOf(manager).getNotification(0))
    }

    @Test
    fun aDeleteAllPushClearsTheUnreadMessagesAndOnlyTheFirstPhotoControlPushIsKept() {
        handler.receivePushMessage(PushMessage(serverMessageId = "m-4", message = "Fuel prices", type = "NEWS"))
        settle { stored().isNotEmpty() }
        // DELETE_ALL needs no message id and removes every stored message.
        handler.receivePushMessage(PushMessage(type = "DELETE_ALL"))
        settle { stored().isEmpty() }
        assertEquals(emptyList<String>(), stored())

        handler.receivePushMessage(PushMessage(serverMessageId = "p-1", message = "Send a photo", type = "_PHOTO_REVIEW"))
        handler.receivePushMessage(PushMessage(serverMessageId = "p-2", message = "Send a photo again", type = "_PHOTO_REVIEW"))
        // When only p-1 is kept, this wait runs to its 5-second limit, which gives p-2 time to be
        // handled before the check.
        settle { stored().size > 1 }

        // Only the first _PHOTO_REVIEW push is stored; the second is dropped.
        assertEquals(listOf("p-1"), stored())
    }
}
