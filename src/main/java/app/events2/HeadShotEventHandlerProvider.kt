package app.events2

import app.lanlanor.PushEvents
import gh.d_2
import Ti.a_2

/**
 * Each get() resolves appEvent and builds a new HeadShotEventHandler.
 */
class HeadShotEventHandlerProvider(
    private val appEvent: a_2<PushEvents>
) : d_2<HeadShotEventHandler> {

    override fun get(): HeadShotEventHandler = provideHandler(
        appEvent = appEvent.get()
    )

    companion object {
        // Static for Java callers. create only wraps the argument; nothing is resolved until
        // get().
        @JvmStatic
        fun create(
            appEvent: a_2<PushEvents>
        ): HeadShotEventHandlerProvider = HeadShotEventHandlerProvider(
            appEvent = appEvent
        )

        fun provideHandler(
            appEvent: PushEvents
        ): HeadShotEventHandler = HeadShotEventHandler(
            appEvent = appEvent
        )
    }
}
