package app.events2

import app.push2.PushMessageFactory
import app.lanlanor.PushEvents
import gh.d_2
import Ti.a_2

/**
 * Each get() builds a new PanicEventHandler. The repeat check still spans all of them, because
 * lastPanicArgument is shared.
 */
class PanicEventHandlerProvider(
    private val appEvent: a_2<PushEvents>,
    private val pushMessageCreator: a_2<PushMessageFactory>
) : d_2<PanicEventHandler> {

    override fun get(): PanicEventHandler = provideHandler(
        appEvent = appEvent.get(),
        pushMessageCreator = pushMessageCreator.get()
    )

    companion object {
        // Static for Java callers. create only stores the arguments and resolves nothing until
        // get().
        @JvmStatic
        fun create(
            appEvent: a_2<PushEvents>,
            pushMessageCreator: a_2<PushMessageFactory>
        ): PanicEventHandlerProvider = PanicEventHandlerProvider(
            appEvent = appEvent,
            pushMessageCreator = pushMessageCreator
        )

        // Builds the handler directly from resolved instances.
        fun provideHandler(
            appEvent: PushEvents,
            pushMessageCreator: PushMessageFactory
        ): PanicEventHandler = PanicEventHandler(
            appEvent = appEvent,
            pushMessageCreator = pushMessageCreator
        )
    }
}
