/*
 * Exercises the notifications that PushStack posts and the receivers that handle their intents.
 * The receivers look up their collaborators through the application's component(), which here
 * returns one object implementing every receiver's Dependencies interface. That object points into
 * a single PushStack. A test posts through stack.notifications and reads the notification back
 * from the shadow manager. It then delivers the saved intent straight to a new receiver and polls
 * until the receiver's coroutine has written to the database or to stack.calls. stack.calls is
 * read as a list of (remote method name, arguments) pairs.
 */
package com.priravik.driver.feature.notifications

import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.os.Looper
import app.cache2.CacheStore
import app.di11.IgnoreController
import app.driver2.LocaleContextHelper
import app.fontscale.FontScalePreference
import app.fontscale.FontScaleRepository
import app.fontscale.ItemLoader
import app.model.Language
import app.push2.PushStack
import app.storage.PushMessageQueue
import com.priravik.current_language.LanguageLoader
import com.priravik.driver.ManifestProvidersRunner
import com.priravik.driver.feature.notifications.offer.OfferDeleteNotificationReceiver
import com.priravik.driver.push.CancelNotificationReceiver
import com.priravik.remote.dto.push.PushMessage
import com.priravik.remote.dto.push.PushMessageButton
import com.priravik.remote.dto.push.PushMessageParams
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * The notifications the pushes post and what their actions do once a receiver gets them: a
 * dismissed batch drops the messages already marked removed, a heads-up button reports itself to
 * the server, and a dismissed order offer is reported closed and leaves the queue.
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = PushNotificationReceiversTest.HostApp::class)
class PushNotificationReceiversTest {

    /**
     * component() returns the dependencies that init assigns. A receiver running before that would
     * hit an uninitialized lateinit.
     */
    class HostApp : Application(), IgnoreController {
        lateinit var dependencies: Any
        override fun component(): Any = dependencies
    }

    private val app = RuntimeEnvironment.getApplication() as HostApp
    private val errors = mutableListOf<Throwable>()
    /**
     * The scope runs on the main looper, which settle drives. SupervisorJob keeps one failing
     * coroutine from cancelling the others, and the handler collects failures for stop to rethrow.
     */
    private val appScope = CoroutineScope(SupervisorJob() + Dispatchers.Main + CoroutineExceptionHandler { _, error -> errors += error })
    /**
     * Supplies the message store, sounds, notifications, tracker, orders, preferences and database
     * used below. Each interface property is mapped to one of these.
     */
    private val stack = PushStack(app, appScope)
    private val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    init {
        // Granted up front, so every post in these tests reaches the manager.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        app.dependencies = object : CancelNotificationReceiver.Dependencies, HeadsUpNotificationReceiver.Dependencies,
            OfferDeleteNotificationReceiver.Dependencies, LocaleContextHelper.LocaleDependencies {
            override val coroutineScope = appScope
            override val scope = appScope
            override val cancelUseCase = stack.messages
            override val interactor = stack.messages
            override val soundManager = stack.sounds
            override val orderEvents = stack.sounds
            override val offerNotifications = stack.notifications
            override val notifier = stack.tracker
            override val intercityOrderInteractor = stack.orders
            // Answers a fixed English locale for the locale helper.
            override val currentLanguage = object : LanguageLoader { override suspend fun getLanguage() = Language("English", "en", "GB", "en-GB") }
            override val fontScaleStore = ItemLoader(FontScaleRepository(stack.prefs), FontScalePreference(CacheStore()))
        }
    }

    /**
     * Cancels the coroutines, clears the static PushMessageQueue so offers do not carry over, and
     * closes the database. It then fails the test with the first error thrown inside the scope.
     */
    @After
    fun stop() {
        appScope.cancel()
        PushMessageQueue.clear()
        stack.database.close()
        errors.firstOrNull()?.let { throw it }
    }

    /**
     * Advances the main looper by 20 ms per round for up to 5 s. It returns on timeout without
     * failing, which leaves that to the assertions.
     */
    private fun settle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }

    /**
     * Delivers the intent saved in the PendingIntent's shadow by calling onReceive directly, as
     * the system would when the action or dismissal fires.
     */
    private fun send(intent: PendingIntent, receiver: BroadcastReceiver) = receiver.onReceive(app, shadowOf(intent).savedIntent)

    /**
     * Counts the rows in push_messages directly through SQL, independent of the store's own
     * queries.
     */
    private fun storedRows() = stack.database.openHelper.readableDatabase.query("SELECT COUNT(*) FROM push_messages").use {
        it.moveToFirst()
        it.getInt(0)
    }

    @Test
    fun dismissingTheBatchDropsTheMessagesMarkedRemovedAndKeepsTheOthers() {
        runBlocking {
            stack.messages.saveMessage(PushMessage(serverMessageId = "m1", message = "Read it", type = "NEWS", deliveredDate = 1000))
            stack.messages.saveMessage(PushMessage(serverMessageId = "m2", message = "Still new", type = "NEWS", deliveredDate = 2000))
            // Marks one message as removed. The assertions below show that this is m1, the one
            // expected to be dropped.
            stack.messages.updateMessages(listOf(stack.messages.observeMessages().first().last().id))
        }
        stack.notifications.showPushes(listOf(PushMessage(serverMessageId = "m2", message = "Still new", type = "NEWS")))
        // The batch of pushes is expected under notification id 0.
        settle { shadowOf(manager).getNotification(0) != null }
        val batch = shadowOf(manager).getNotification(0)
        assertEquals("Still new", batch.extras.getCharSequence(Notification.EXTRA_TEXT).toString())

        send(batch.deleteIntent, CancelNotificationReceiver())
        settle { storedRows() == 1 }

        assertEquals(1, storedRows())
        // Only m2 is left, both in the table and in the store's observed list.
        assertEquals(listOf("m2"), runBlocking { stack.messages.observeMessages().first() }.map { it.serverMessageId })
    }

    @Test
    fun aHeadsUpButtonClosesItsNotificationReportsTheButtonAndShowsTheServersAnswer() {
        val button = PushMessageButton("yes", "Yes, coming", 0, null, 0)
        val push = PushMessage(id = 31, serverMessageId = "m-31", message = "Can you take the airport run?", type = "SYS",
            params = PushMessageParams(_buttons = listOf(button)))
        stack.notifications.showPush(push)
        val headsUp = shadowOf(manager).getNotification(31)
        // The notification takes id 31 from the push id and shows one action per button.
        assertEquals("Yes, coming", headsUp.actions.single().title.toString())

        send(headsUp.actions.single().actionIntent, HeadsUpNotificationReceiver())
        settle { ShadowToast.getTextOfLatestToast() != null }

        assertNull(shadowOf(manager).getNotification(31))
        val (name, args) = stack.calls.single()
        assertEquals("setMessageStatus", name)
        // The report is expected to carry the server message id, the type and the button id.
        assertTrue(args.toString(), args.containsAll(listOf("m-31", "SYS", "yes")))
        assertEquals("Thanks", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aHeadsUpButtonWithoutAnIdStillClosesItsNotificationAndReports() {
        // The button has a null id, which must not stop the close or the report.
        val push = PushMessage(id = 32, serverMessageId = "m-32", message = "Shift starts at 8", type = "SYS",
            params = PushMessageParams(_buttons = listOf(PushMessageButton(null, "OK", 0, null, 0))))
        stack.notifications.showPush(push)

        send(shadowOf(manager).getNotification(32).actions.single().actionIntent, HeadsUpNotificationReceiver())
        settle { stack.calls.isNotEmpty() }

        assertNull(shadowOf(manager).getNotification(32))
        assertEquals("setMessageStatus", stack.calls.single().first)
    }

    @Test
    fun dismissingTheOfferNotificationReportsTheOrderClosedAndDropsItsQueuedOffer() {
        // The same offer goes into the static queue and into the notification, so the dismissal
        // can be checked to drop it.
        val offer = PushMessage(id = 8, orderId = "42", message = "Lenina 1 - Station", type = "OFFER")
        PushMessageQueue.add(offer)
        stack.notifications.showOrderPush(offer)
        // The offer notification is expected under id 12, not under the push id 8.
        val notification = shadowOf(manager).getNotification(12)
        assertEquals("Lenina 1 - Station", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())

        send(notification.deleteIntent, OfferDeleteNotificationReceiver())
        settle { stack.calls.isNotEmpty() }

        val (name, args) = stack.calls.single()
        assertEquals("setOrderOfferState", name)
        // The order id string "42" reaches the server call as 42L, and the state passed with it
        // names Closed.
        assertEquals(42L, args[0])
        assertTrue(args[1].toString(), args[1].toString().contains("Closed"))
        assertEquals(emptyList<PushMessage>(), PushMessageQueue.getByShowType())
    }
}
