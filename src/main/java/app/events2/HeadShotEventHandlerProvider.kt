/*
 * Factory for HeadShotEventHandler. create stores the PushEvents provider, and each get() resolves
 * it and builds a new handler through provideHandler.
 */
package app.events2

import app.lanlanor.PushEvents
import dagger.internal.Factory
import javax.inject.Provider

class HeadShotEventHandlerProvider(
    private val appEvent: Provider<PushEvents>
) : Factory<HeadShotEventHandler> {

    override fun get(): HeadShotEventHandler = provideHandler(
        appEvent = appEvent.get()
    )

    companion object {
        @JvmStatic
        fun create(
            appEvent: Provider<PushEvents>
        ): HeadShotEventHandlerProvider = HeadShotEventHandlerProvider(
            appEvent = appEvent
        )

        // Direct construction path for callers that already hold a PushEvents instance.
        fun provideHandler(
            appEvent: PushEvents
        ): HeadShotEventHandler = HeadShotEventHandler(
            appEvent = appEvent
        )
    }
}
