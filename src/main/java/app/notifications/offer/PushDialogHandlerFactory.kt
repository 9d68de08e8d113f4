/*
 * Dagger factory that builds a new PushDialogHandler on every get(). It resolves EventTracker at
 * that moment but passes the SoundManager provider through unresolved, so the handler resolves it
 * on each use.
 */
package app.notifications.offer

import javax.inject.Provider
import analytics.EventTracker
import app.driver.location.SoundManager
import dagger.internal.Factory

class PushDialogHandlerFactory(

    private val analytics: Provider<EventTracker>,
    private val soundsControllerProvider: Provider<SoundManager>
) : Factory<PushDialogHandler> {

    override fun get(): PushDialogHandler {
        return createDialogHandler(analytics.get(), soundsControllerProvider)
    }

    companion object {
        @JvmStatic
        fun create(analytics: Provider<EventTracker>, soundsControllerProvider: Provider<SoundManager>) =
            PushDialogHandlerFactory(analytics, soundsControllerProvider)

        /**
         * Lets callers build a handler without a factory instance.
         */
        fun createDialogHandler(analytics: EventTracker, soundsControllerProvider: Provider<SoundManager>) =
            PushDialogHandler(analytics, soundsControllerProvider)
    }
}
