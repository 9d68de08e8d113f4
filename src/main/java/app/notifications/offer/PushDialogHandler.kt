/*
 * Shows a push message as a MessageDialog and reports its display to analytics. showDialog first
 * wraps each existing button listener so it also sets StatusBannerPresenter.canShow. It then
 * builds the dialog from the message's header, text, buttons and analytics events, stores it
 * through setDialog and shows it. A sound chosen by message id may start while the dialog is being
 * built. The dismiss callback stops that sound and resumes the continuation handed in by the base
 * class, which is what lets the suspended show call return.
 */
package app.notifications.offer

import javax.inject.Provider
import android.content.Context
import analytics.EventParams
import analytics.EventTracker
import app.analytics.orders.MessageDialog
import app.driver.location.SoundManager
import app.main.StatusBannerPresenter
import app.media.StrategyCatalog
import app.ui.helpers.replaceArrow
import com.priravik.remote.dto.push.PushMessage
import com.priravik.remote.dto.push.PushMessageParams
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class PushDialogHandler(private val analytics: EventTracker,
                        private val soundsControllerProvider: Provider<SoundManager>) : PushNotificationHandler() {

    /**
     * Ids 1000002 and 1000003 share CachedStrategy and 1000008 gets DefaultStrategy, while any
     * other id, such as 5, gets BatchStrategy; the dismiss callback uses the same mapping to stop
     * the sound.
     */
    private fun soundFor(message: PushMessage) = when (message.id) {
        1000002, 1000003 -> StrategyCatalog.CachedStrategy
        1000008 -> StrategyCatalog.DefaultStrategy
        else -> StrategyCatalog.BatchStrategy
    }

    /**
     * Resolved from the provider on each access rather than held in a field.
     */
    private val soundsController
        get() = soundsControllerProvider.get()

    private fun isOfferMessage(message: PushMessage) = message.id == 1000008

    private fun isAlertMessage(message: PushMessage) = message.id == 1000002

    private fun MessageDialog.Builder.withPositiveEvent(pair: Pair<String, EventParams?>?) =
            apply { pair?.let { setPositiveEvent(it.first, it.second) } }

    private fun MessageDialog.Builder.withNegativeEvent(pair: Pair<String, EventParams?>?) =
            apply { pair?.let { setNeutralEvent(it.first, it.second) } }

    /**
     * The sound starts here, while the dialog is being built and before show() is called; a null
     * message plays nothing. The log flag is true only for ids 1000008 and 1000002.
     */
    private fun MessageDialog.Builder.withVoiceSound(message: PushMessage?) = apply {
        if (message != null) {
            val log = isOfferMessage(message) || isAlertMessage(message)
            soundsController.playSoundIfAllowed(soundFor(message), log)
        }
    }

    override fun trackShown(message: PushMessage) {
        // Nothing is logged when onShow is null, and a null params half logs only the bare event
        // name.
        message.analyticsEvents.onShow?.let { (name, params) ->
            if (params != null) {
                analytics.logEventWithParams(name, params)
            } else {
                analytics.logEvent(name)
            }
        }
    }

    override fun showDialog(context: Context, message: PushMessage, continuation: Continuation<Unit>) {
        // The wrapping changes the message in place, so the builder below picks up the wrapped
        // listeners; a button with no listener stays without one and never sets canShow.
        message.apply {
            if (positiveButton?.listener != null) {
                val listener = positiveButton?.listener
                positiveButton?.listener = {
                    listener?.invoke()
                    StatusBannerPresenter.canShow = true
                }
            }

            if (negativeButton?.listener != null) {
                val listener = negativeButton?.listener
                negativeButton?.listener = {
                    listener?.invoke()
                    StatusBannerPresenter.canShow = true
                }
            }

            if (neutralButton?.listener != null) {
                val listener = neutralButton?.listener
                neutralButton?.listener = {
                    listener?.invoke()
                    StatusBannerPresenter.canShow = true
                }
            }
        }

        // With no params or no header, an empty CustomHeader supplies the fallbacks, and its null
        // fields take the ?: defaults below.
        val customHeader = message.params?.customHeader ?: PushMessageParams.CustomHeader()
        val voiceUrl = message.params?.voiceUrl

        setDialog(MessageDialog.Builder(context)
            .setIconUrl(customHeader.imageUrl ?: "")
            .setFooterImageUrl(customHeader.iconUrl ?: "")
            .setIconText(customHeader.header ?: "")
            .setIconColor(customHeader.headerBackground ?: "")
            .setTitle(message.title)
            .setMessage(message.message?.replaceArrow())
            .setHtmlContent(message.params?.htmlContent)
            // The notification sound is played only when the message has no voice recording
            .withVoiceSound(if (voiceUrl.isNullOrBlank()) message else null)
            .setPositiveText(message.positiveButton?.title)
            .setPositiveDisabled(message.positiveButton?.disable ?: false)
            .setPositiveCallback(message.positiveButton?.listener)
            .setNeutralText(message.negativeButton?.title)
            .setNeutralDisabled(message.negativeButton?.disable ?: false)
            .setNeutralCallback(message.negativeButton?.listener)
            .setNegativeText(message.neutralButton?.title)
            .setNegativeDisabled(message.neutralButton?.disable ?: false)
            .setNegativeCallback(message.neutralButton?.listener)
            .setDismissCallback {
                // Stops the same strategy soundFor chose when the dialog was built, then resumes
                // the base class's suspended show.
                soundsController.stopSound(soundFor(message))
                continuation.resume(Unit)
            }
            .withPositiveEvent(message.analyticsEvents.onPositive)
            .withNegativeEvent(message.analyticsEvents.onNegative)
            .show())
    }
}
