package app.notifications.offer

import Ti.a_2
import analytics.EventTracker
import app.driver.location.SoundManager

/**
 * Each get() builds a new handler instead of reusing one.
 */
class PushDialogHandlerFactory(

    private val analytics: a_2<EventTracker>,
    private val soundsControllerProvider: a_2<SoundManager>
) : gh.d_2<PushDialogHandler> {

    /**
     * The tracker is resolved now, but the sound provider is passed on. SoundManager is fetched
     * only when a sound plays or stops.
     */
    override fun get(): PushDialogHandler {
        return createDialogHandler(analytics.get(), soundsControllerProvider)
    }

    companion object {
        @JvmStatic
        fun create(analytics: a_2<EventTracker>, soundsControllerProvider: a_2<SoundManager>) =
            PushDialogHandlerFactory(analytics, soundsControllerProvider)

        fun createDialogHandler(analytics: EventTracker, soundsControllerProvider: a_2<SoundManager>) =
            PushDialogHandler(analytics, soundsControllerProvider)
    }
}
