package app.events2

import app.hosts.CurrentHostGetter
import app.lanlanor.PushEvents
import gh.d_2
import Ti.a_2

/**
 * Each get() resolves both dependencies at that call and builds a new HostChangeEventHandler.
 */
class HostChangeEventHandlerProvider(
    private val appEvent: a_2<PushEvents>,
    private val getCurrentHost: a_2<CurrentHostGetter>
) : d_2<HostChangeEventHandler> {

    override fun get(): HostChangeEventHandler = provideHandler(
        appEvent = appEvent.get(),
        getCurrentHost = getCurrentHost.get()
    )

    companion object {
        // Static for Java callers. create only stores the arguments and resolves nothing until
        // get().
        @JvmStatic
        fun create(
            appEvent: a_2<PushEvents>,
            getCurrentHost: a_2<CurrentHostGetter>
        ): HostChangeEventHandlerProvider = HostChangeEventHandlerProvider(
            appEvent = appEvent,
            getCurrentHost = getCurrentHost
        )

        // Builds the handler directly from resolved instances, bypassing the provider.
        fun provideHandler(
            appEvent: PushEvents,
            getCurrentHost: CurrentHostGetter
        ): HostChangeEventHandler = HostChangeEventHandler(
            appEvent = appEvent,
            getCurrentHost = getCurrentHost
        )
    }
}
