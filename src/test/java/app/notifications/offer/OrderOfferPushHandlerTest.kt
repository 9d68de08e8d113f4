/*
 * Shows push dialogs on a Robolectric AppCompatActivity. HostApp returns itself as the component,
 * and PushStack supplies the database, notifications, orders, tracker, sounds, and a list of
 * recorded server calls. Each test launches the resolved strategy's show in a main-dispatcher
 * scope. It then pumps the main looper with settle until the dialog appears or the coroutine ends,
 * interacts with it, and reads the server reports from stack.calls as a name and its arguments.
 * Errors thrown in the scope are collected and rethrown at teardown, so a failing coroutine fails
 * the test.
 */
package app.notifications.offer

import android.Manifest
import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.analytics.orders.OrderActionsController
import app.di11.IgnoreController
import app.dialogs.reversed.IsReversedButtonsEnabledUseCase
import app.dialogs.reversed.ReversedButtonsLocalRepository
import app.dialogs.reversed.ReversedButtonsMemoryRepository
import app.handlers.MessageChannels
import app.main.StatusBannerPresenter
import app.orderdetail.IdIds
import app.push2.PushStack
import com.priravik.remote.dto.push.PushMessage
import java.time.Duration
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The push dialogs the push dialog screen shows, picked by DialogStrategyResolver as the screen's
 * component builds it: an order offer with its countdown, reported to the server as closed or
 * timed out, and a message push whose button runs and lets the status banner show again.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = OrderOfferPushHandlerTest.HostApp::class)
class OrderOfferPushHandlerTest {

    /**
     * stack is set when the test instance is built. The overrides read it, so they work only after
     * that point.
     */
    class HostApp : Application(), IgnoreController, OrderActionsController {
        lateinit var stack: PushStack
        override fun component(): Any = this
        override fun reversedButtons() = IsReversedButtonsEnabledUseCase(ReversedButtonsLocalRepository(stack.prefs), ReversedButtonsMemoryRepository(stack.cacheStore))
        override fun analytics() = stack.tracker
    }

    private val app = RuntimeEnvironment.getApplication() as HostApp
    private val errors = mutableListOf<Throwable>()
    /**
     * SupervisorJob keeps one failed child from cancelling the others. The handler collects errors
     * so stop can rethrow them.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main + CoroutineExceptionHandler { _, error -> errors += error })
    /**
     * The stack is handed to the app here, before any dialog asks the component for analytics or
     * reversed buttons.
     */
    private val stack = PushStack(app, scope).also { app.stack = it }
    /**
     * The resolver takes lazy factories, and strategyFor picks one by push type. OFFER is expected
     * to give OrderOfferPushHandler.
     */
    private val resolver = DialogStrategyResolver(
        { OrderOfferPushHandler(stack.notifications, stack.orders, scope, stack.tracker, { stack.sounds }, MessageChannels()) },
        { PushDialogHandler(stack.tracker) { stack.sounds } },
    )
    /**
     * The AppCompat theme is set before setup, which takes the activity through creation and
     * resume.
     */
    private val screen = Robolectric.buildActivity(AppCompatActivity::class.java)
        .also { it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light) }.setup().get()

    init {
        // POST_NOTIFICATIONS is granted so notification code sees the permission.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
    }

    @After
    fun stop() {
        // The scope is cancelled before the database closes, so no coroutine still uses it. The
        // first collected error is rethrown only after cleanup.
        scope.cancel()
        stack.database.close()
        errors.firstOrNull()?.let { throw it }
    }

    /**
     * This polls for up to five seconds of wall time. Each round advances the main looper by 20 ms
     * and sleeps 10 ms, so work from other threads can reach the looper. A timeout returns
     * silently, and the assertions that follow report it.
     */
    private fun settle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
    }

    /** Shows the push as the screen does and tells when its dialog is done. */
    private fun show(message: PushMessage): () -> Boolean {
        // show suspends until the dialog is finished, so the job ends only then.
        val shown = scope.launch { resolver.strategyFor(message.type).show(screen, message) }
        // Completion also ends the wait, because a dialog that closes by itself may never be seen
        // showing.
        settle { ShadowDialog.getLatestDialog()?.isShowing == true || shown.isCompleted }
        // The returned check lets a test poll for completion after it interacts with the dialog.
        return { shown.isCompleted }
    }

    /**
     * Views are looked up in the most recently created dialog.
     */
    private fun dialogText(id: Int) = ShadowDialog.getLatestDialog().findViewById<TextView>(id)

    @Test
    fun anOfferIsShownAndClosingItReportsTheOrderClosedToTheServer() {
        assertSame(OrderOfferPushHandler::class.java, resolver.strategyFor("OFFER").javaClass)
        // The title is not a constructor parameter, so it is set afterwards in apply.
        val done = show(PushMessage(orderId = "42", message = "Lenina 1 - Station ", type = "OFFER").apply { title = "New order" })

        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertEquals("New order", dialogText(IdIds.titleText).text.toString())
        // Tapping the neutral button should close the offer and trigger a Closed report.
        dialogText(IdIds.buttonNeutral).performClick()
        // The report may arrive after the dialog ends, so the wait needs both conditions.
        settle { done() && stack.calls.isNotEmpty() }

        assertTrue(done())
        val (name, args) = stack.calls.single()
        // The order id string "42" is expected to reach the server call as 42L.
        assertEquals("setOrderOfferState" to 42L, name to args[0])
        assertTrue(args[1].toString(), args[1].toString().contains("Closed"))
    }

    @Test
    fun anOfferWhoseTimeHasRunOutClosesItselfAndIsReportedTimedOut() {
        // The delivery time is set 30 s in the past, so the offer's countdown has already run out
        // when it is shown.
        val delivered = System.currentTimeMillis() - 30_000
        val done = show(PushMessage(orderId = "43", message = "Airport", type = "OFFER", deliveredDate = delivered))
        settle { done() && stack.calls.isNotEmpty() }

        assertTrue(done())
        // The dialog closed by itself, with no tap.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        val (name, args) = stack.calls.single()
        assertEquals("setOrderOfferState" to 43L, name to args[0])
        assertTrue(args[1].toString(), args[1].toString().contains("TimeOut"))
    }

    @Test
    fun aMessagePushsButtonRunsItsActionAndLetsTheStatusBannerShowAgain() {
        var tapped = 0
        // canShow is shared state, so it is set false first. Its return to true below must then
        // come from this push dialog.
        StatusBannerPresenter.canShow = false
        val done = show(PushMessage(id = 5, message = "Documents expire soon", type = "NEWS").apply {
            // Each tap of the button increments tapped.
            positiveButton = PushMessage.Button("Renew", { tapped++ })
        })

        dialogText(IdIds.buttonPositive).performClick()
        settle { done() }

        assertTrue(done())
        // The action ran exactly once.
        assertEquals(1, tapped)
        assertTrue(StatusBannerPresenter.canShow)
    }
}
