/*
 * Checks each feature navigator against the Robolectric application or a built activity. The
 * intents are read back as the shadow's next started activity, and the tests check the target
 * class, extras and flags. The system notifications, alert dialog, cancel order and order chat
 * navigators start activities. LoginNavigator only builds an intent. CalsavoNavigator shows a
 * dialog through a FragmentManager and must show nothing once the screen's state is saved.
 */
package app.navigation3

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.quararo.chat_list.OrderChatActivity
import com.quararo.cancel_order.CancelOrderActivity
import com.quararo.login.StartActivity
import com.quararo.pushes.AlertDialogManager
import com.quararo.system_notifications.SystemNotificationsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The feature API: other features reach a screen through its navigator, which builds or starts the screen's intent. */
@RunWith(RobolectricTestRunner::class)
class FeatureNavigatorsTest {

    /**
     * A getter, so each use reads the current test's application.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Test
    fun systemNotificationsOpenAsTheOnlyScreenOfANewTaskWithABackAction() {
        // Called with the application context rather than an activity.
        SystemNotificationsNavigator().openSystemNotifications(app, showActiveSection = true, showArchiveSection = true)

        // nextStartedActivity takes the next intent from the queue of activities the application
        // has started.
        val started = shadowOf(app).nextStartedActivity
        assertEquals(SystemNotificationsActivity::class.java.name, started.component?.className)
        assertTrue(started.getBooleanExtra("has_back_action", false))
        // Masking with both flags checks that both are set, while any other flags the navigator
        // adds are ignored.
        val newClearTask = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        assertEquals(newClearTask, started.flags and newClearTask)
    }

    @Test
    fun systemNotificationsOpenedInTheCurrentTaskAddNoTaskFlags() {
        // Without a new task the caller must be an activity.
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        SystemNotificationsNavigator().openSystemNotifications(caller, showActiveSection = false, showArchiveSection = false)

        val started = shadowOf(caller).nextStartedActivity
        // Reading with a default of true shows the extra is present and set to false.
        assertFalse(started.getBooleanExtra("has_back_action", true))
        // Neither task flag is set when an activity starts the screen.
        assertEquals(0, started.flags and (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }

    @Test
    fun theLoginIntentLeadsToTheLauncherInANewTaskCarryingTheLink() {
        val link = Uri.parse("driver://feedback")
        // createLoginIntent only builds the intent, so it is inspected directly instead of through
        // the started-activity queue.
        val intent = LoginNavigator().createLoginIntent(app, link)

        assertEquals(StartActivity::class.java.name, intent.component?.className)
        assertEquals(link, intent.data)
        // Only FLAG_ACTIVITY_NEW_TASK is required; other flags are not checked.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    @Test
    fun thePushDialogOpensFromTheAppInANewTaskOverTheRunningOne() {
        // The push handler opens it from the application context with exitOnDismiss = true.
        AlertDialogNavigator().openAlertDialog(app, true)

        val started = shadowOf(app).nextStartedActivity
        assertEquals(AlertDialogManager::class.java.name, started.component?.className)
        val newClearTop = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        // Both NEW_TASK and CLEAR_TOP must be set.
        assertEquals(newClearTop, started.flags and newClearTop)
        // An activity that is not the dialog screen is not recognised as one by isAlertDialog.
        assertFalse(AlertDialogNavigator().isAlertDialog(Robolectric.buildActivity(Activity::class.java).get()))
    }

    @Test
    fun cancellingAnOrderOpensItsCancelScreenWithTheOrderId() {
        // The order screens open it from their activity with no reason or tab.
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        CancelOrderNavigator().openCancelOrder(caller, 42L, null, null, false, false)

        val started = shadowOf(caller).nextStartedActivity
        assertEquals(CancelOrderActivity::class.java.name, started.component?.className)
        // The id travels as a Long extra under "id"; the default of 0 would show it was missing.
        assertEquals(42L, started.getLongExtra("id", 0L))
        // Started from an activity, so no new task is requested.
        assertEquals(0, started.flags and Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    @Test
    fun theOrderPanelsChatOpensTheOrderChatWithItsId() {
        // The current order's panel hands the chat's key to the app's address action listener.
        val panel = Robolectric.buildActivity(Activity::class.java).setup().get()
        // OrderChatNavigator's onAddressCopy starts OrderChatActivity for the given chat key.
        OrderChatNavigator().onAddressCopy(panel, "chat-7")

        val started = shadowOf(panel).nextStartedActivity
        assertEquals(OrderChatActivity::class.java.name, started.component?.className)
        // The key passes unchanged as the String extra "id".
        assertEquals("chat-7", started.getStringExtra("id"))
    }

    @Test
    fun theMenusCalsavoIdShowsInADialogUnlessTheScreenIsAlreadySaved() {
        val screen = Robolectric.buildActivity(FragmentActivity::class.java)
        // The theme is set before setup creates the activity, so that it applies to what is built
        // then.
        screen.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        val menu = screen.setup().get()

        CalsavoNavigator().showCalsavoId(menu.supportFragmentManager, "CV-1042")
        // Fragment transactions run through the main looper; idling lets the dialog appear.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // The id is shown as the dialog's message text.
        assertEquals("CV-1042", dialog.findViewById<TextView>(android.R.id.message).text.toString())

        // Once the screen's state is saved a dialog can't be added: nothing is shown, nothing throws.
        dialog.dismiss()
        // Lets the dismissal finish before the state is saved.
        shadowOf(Looper.getMainLooper()).idle()
        // Pauses, saves state and stops the activity, after which the fragment manager counts its
        // state as saved.
        screen.pause().saveInstanceState(Bundle()).stop()
        CalsavoNavigator().showCalsavoId(menu.supportFragmentManager, "CV-2")
        shadowOf(Looper.getMainLooper()).idle()
        // No fragment with the "calsavo_id" tag exists, so the second call added nothing rather
        // than hiding it.
        assertNull(menu.supportFragmentManager.findFragmentByTag("calsavo_id"))
    }
}
