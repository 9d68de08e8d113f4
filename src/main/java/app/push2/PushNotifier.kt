/*
 * Shows incoming push messages to the driver in one of three forms: a repeated toast, a heads-up
 * notification, or a snackbar on the foreground activity. Toasts and snackbars also play a sound.
 * For single messages, callers check shouldDisplay before display, while displayAll turns every
 * message into a snackbar. Coroutines launched here run in the service's lifecycleScope context. A
 * snackbar message is removed through the interactor when it is swiped away or when its timer
 * ends.
 */
package app.push2

import android.widget.Toast
import app.driver.location.SoundManager
import app.media.StrategyCatalog
import app.push.PushMessageInteractor
import app.ui.helpers.showResultToast
import app.ui.widgets.SnackBarAction
import app.ui.widgets.addDismissCallback
import app.ui.widgets.snackbarForActivityView
import com.google.android.material.snackbar.Snackbar
import com.priravik.driver.feature.notifications.PushNotificationBuilder
import com.priravik.driver.service.DriverService
import com.priravik.driver.service.ConnectionListener as ScreenView
import com.priravik.driver.ui.activities.BaseActivity
import com.priravik.remote.dto.push.PushMessage
import com.priravik.remote.dto.push.PushMessageButton
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PushNotifier(private val driverService: DriverService,
                   private val notificationManager: PushNotificationBuilder,
                   private val messagesInteractor: PushMessageInteractor,
                   private val soundsControllerProvider: Provider<SoundManager>) : CoroutineScope {
    private val scope = driverService.lifecycleScope
    override val coroutineContext get() = scope.coroutineContext

    private val currentScreen: ScreenView?
        get() = driverService.foregroundScreen

    private val appContext = driverService.applicationContext
    /**
     * Fetched from the provider on every access rather than kept.
     */
    private val statusController get() = soundsControllerProvider.get()

    /**
     * Holds only the most recent snackbar timer. A later timed snackbar replaces it.
     */
    private var job: Job? = null

    /**
     * True only for the Toast and HeadsUp show types; display ignores every other type.
     */
    fun shouldDisplay(message: PushMessage): Boolean =
            listOf(PushMessage.ShowType.Toast, PushMessage.ShowType.HeadsUp).any { it == message.showType }

    fun display(message: PushMessage){
        when (message.showType) {
            is PushMessage.ShowType.Toast -> showToast(message)
            is PushMessage.ShowType.HeadsUp -> showHeadsUp(message)
            else -> {}
        }
    }

    fun displayAll(messages: List<PushMessage>){
        // A message is skipped without feedback if its text is null or empty, or if the foreground
        // screen is not a BaseActivity.
        messages.forEach(::showSnackbar)
    }

    private fun launchButtonAction(button: PushMessageButton, message: PushMessage) = launch {
        appContext.showResultToast {
            // The lambda yields an empty string when the interactor returns no delivery id.
            messagesInteractor.getDeliveryId(message, button.id).orEmpty()
        }
    }

    private fun getMessageText(message: PushMessage): String? = message.message.takeIf {
        // Null and empty text both give null, so callers bail out; blank text such as spaces still
        // passes.
        it?.isNotEmpty() ?: false
    }

    private fun showHeadsUp(message: PushMessage) {
        notificationManager.showPush(message)
    }

    private fun showSnackbar(message: PushMessage) {
        val text = getMessageText(message) ?: return

        val activity = currentScreen as? BaseActivity ?: return

        // Only the first button becomes the snackbar action, and it is dropped if its label or id
        // is null.
        val snackbarAction: SnackBarAction? = message.params?.buttons?.firstOrNull()?.let { createSnackbarAction(it, message) }
        statusController.playSoundIfAllowed(StrategyCatalog.BatchStrategy, isCalling = false)
        var timer: Job? = null
        // Indefinite length keeps the snackbar up until it is swiped, its action is used, or the
        // timer below dismisses it.
        activity.snackbarForActivityView(text, dur = Snackbar.LENGTH_INDEFINITE,
                action = snackbarAction,
                root = activity.anchorView).apply {
            setAnchorView(activity.targetView)
            addDismissCallback { _, event ->
                // Only a swipe by the user removes the message
                if (event != Snackbar.Callback.DISMISS_EVENT_SWIPE) return@addDismissCallback

                // Cancelling the timer stops a swiped message from being removed a second time
                // when the delay would have ended.
                timer?.cancel()
                launch {
                    messagesInteractor.removeByLimit(message.id)
                }
            }
            show()

        }.also { snackbar ->
            message.durationMs?.let { duration ->
                job = launch {
                    delay(duration.toLong())
                    // dismiss() reports DISMISS_EVENT_MANUAL, so the callback above returns early
                    // and this coroutine does the removal itself.
                    snackbar.dismiss()
                    messagesInteractor.removeByLimit(message.id)
                }.also { timer = it }
            }
        }
    }

    private fun showToast(message: PushMessage) = launch {
        val text = getMessageText(message) ?: return@launch
        // Without params there is no ttl, so the message is dropped before any sound plays.
        val params = message.params ?: return@launch
        val ttl = params.ttl
        val toast = Toast.makeText(appContext, text, Toast.LENGTH_SHORT)
        statusController.playSoundIfAllowed(StrategyCatalog.BatchStrategy, isCalling = false)

        // Shows the toast again every second, ttl times
        var count = 0
        // With ttl 3 the check compares 0, 1 and 2 against 3 and stops at 3; a ttl of 0 or less
        // never shows the toast.
        while (count++ < ttl) {
            toast.show()
            delay(1000)
        }

        toast.cancel()
    }

    private fun createSnackbarAction(button: PushMessageButton, message: PushMessage): SnackBarAction? {
        if (button.label == null || button.id == null) return null

        return SnackBarAction(button.label!!) { launchButtonAction(button, message) }
    }

    /**
     * Builds one notifier per DriverService, whose scope, foreground screen and context that
     * notifier then uses.
     */
    interface Factory {
        fun create(driverService: DriverService): PushNotifier
    }
}
