package app.events2

import app.driver.location.SoundManager
import app.lanlanor.PushEvents
import gh.d_2
import Ti.a_2

/**
 * Each get() resolves appEvent and builds a new ToastEventHandler. The sound dependency is passed
 * unresolved and is resolved by the handler on each use.
 */
class ToastEventHandlerProvider(
    private val appEvent: a_2<PushEvents>,
    private val soundsControllerProvider: a_2<SoundManager>
) : d_2<ToastEventHandler> {

    override fun get(): ToastEventHandler = provideHandler(
        appEvent = appEvent.get(),
        soundsControllerProvider = soundsControllerProvider
    )

    companion object {
        // Static for Java callers. create only stores the arguments and resolves nothing until
        // get().
        @JvmStatic
        fun create(
            appEvent: a_2<PushEvents>,
            soundsControllerProvider: a_2<SoundManager>
        ): ToastEventHandlerProvider = ToastEventHandlerProvider(
            appEvent = appEvent,
            soundsControllerProvider = soundsControllerProvider
        )

        // Unlike appEvent, soundsControllerProvider stays wrapped here.
        fun provideHandler(
            appEvent: PushEvents,
            soundsControllerProvider: a_2<SoundManager>
        ): ToastEventHandler = ToastEventHandler(
            appEvent = appEvent,
            soundsControllerProvider = soundsControllerProvider
        )
    }
}
