/*
 * Factory for ToastEventHandler. create stores both providers, and each get() builds a new handler
 * through provideHandler.
 */
package app.events2

import app.driver.location.SoundManager
import app.lanlanor.PushEvents
import dagger.internal.Factory
import javax.inject.Provider

class ToastEventHandlerProvider(
    private val appEvent: Provider<PushEvents>,
    private val soundsControllerProvider: Provider<SoundManager>
) : Factory<ToastEventHandler> {

    /**
     * Only appEvent is resolved here. The SoundManager provider is handed on unresolved, and the
     * handler requests an instance only when it plays a sound.
     */
    override fun get(): ToastEventHandler = provideHandler(
        appEvent = appEvent.get(),
        soundsControllerProvider = soundsControllerProvider
    )

    companion object {
        @JvmStatic
        fun create(
            appEvent: Provider<PushEvents>,
            soundsControllerProvider: Provider<SoundManager>
        ): ToastEventHandlerProvider = ToastEventHandlerProvider(
            appEvent = appEvent,
            soundsControllerProvider = soundsControllerProvider
        )

        // Takes the SoundManager as a Provider, unlike appEvent, so callers pass the provider
        // itself rather than an instance.
        fun provideHandler(
            appEvent: PushEvents,
            soundsControllerProvider: Provider<SoundManager>
        ): ToastEventHandler = ToastEventHandler(
            appEvent = appEvent,
            soundsControllerProvider = soundsControllerProvider
        )
    }
}
