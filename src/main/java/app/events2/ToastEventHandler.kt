/*
 * Shows toast events: when the first argument is not blank, it plays a sound and posts that
 * argument as text.
 */
package app.events2

import app.driver.location.SoundManager
import app.media.StrategyCatalog
import app.lanlanor.PushEvents
import com.priravik.remote.dto.Event
import javax.inject.Provider

class ToastEventHandler(
    private val appEvent: PushEvents,
    private val soundsControllerProvider: Provider<SoundManager>
) : EventHandler {
    /**
     * Resolved on each access, so a SoundManager is requested only when a non-blank toast arrives.
     */
    private val soundsController: SoundManager
        get() = soundsControllerProvider.get()

    override fun handle(event: Event): Boolean {
        if (!event.isToast) return false
        val message = event.arguments?.firstOrNull()?.takeIf { it.isNotBlank() }

        message?.let {
            soundsController.playSoundIfAllowed(StrategyCatalog.BatchStrategy, false)
            appEvent.postText(it)
        }

        // Returned even for a missing or blank message, so a toast event is always consumed.
        return true
    }
}
