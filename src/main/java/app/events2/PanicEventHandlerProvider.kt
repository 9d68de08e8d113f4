/*
 * Factory for PanicEventHandler. create stores the PushEvents and PushMessageFactory providers,
 * and each get() resolves both and builds a new handler through provideHandler.
 */
package app.events2

import app.push2.PushMessageFactory
import app.lanlanor.PushEvents
import dagger.internal.Factory
import javax.inject.Provider

class PanicEventHandlerProvider(
    private val appEvent: Provider<PushEvents>,
    private val pushMessageCreator: Provider<PushMessageFactory>
) : Factory<PanicEventHandler> {

    /**
     * Both providers are resolved on every call, so each handler gets the instances the bindings
     * supply at that time rather than ones fixed at factory creation.
     */
    override fun get(): PanicEventHandler = provideHandler(
        appEvent = appEvent.get(),
        pushMessageCreator = pushMessageCreator.get()
    )

    companion object {
        @JvmStatic
        fun create(
            appEvent: Provider<PushEvents>,
            pushMessageCreator: Provider<PushMessageFactory>
        ): PanicEventHandlerProvider = PanicEventHandlerProvider(
            appEvent = appEvent,
            pushMessageCreator = pushMessageCreator
        )

        // Direct construction path for callers that already hold both instances, with no Provider
        // involved.
        fun provideHandler(
            appEvent: PushEvents,
            pushMessageCreator: PushMessageFactory
        ): PanicEventHandler = PanicEventHandler(
            appEvent = appEvent,
            pushMessageCreator = pushMessageCreator
        )
    }
}
