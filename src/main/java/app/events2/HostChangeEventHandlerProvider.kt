/*
 * Factory for HostChangeEventHandler that keeps both dependencies as Providers. create only stores
 * them, and each get() resolves both and builds a new handler through provideHandler.
 */
package app.events2

import app.hosts.CurrentHostGetter
import app.lanlanor.PushEvents
import dagger.internal.Factory
import javax.inject.Provider

class HostChangeEventHandlerProvider(
    private val appEvent: Provider<PushEvents>,
    private val getCurrentHost: Provider<CurrentHostGetter>
) : Factory<HostChangeEventHandler> {

    /**
     * Both providers are resolved on every call, so each new handler receives whatever instances
     * the bindings supply at that moment.
     */
    override fun get(): HostChangeEventHandler = provideHandler(
        appEvent = appEvent.get(),
        getCurrentHost = getCurrentHost.get()
    )

    companion object {
        @JvmStatic
        fun create(
            appEvent: Provider<PushEvents>,
            getCurrentHost: Provider<CurrentHostGetter>
        ): HostChangeEventHandlerProvider = HostChangeEventHandlerProvider(
            appEvent = appEvent,
            getCurrentHost = getCurrentHost
        )

        // Builds the handler straight from ready instances, bypassing the Providers entirely.
        fun provideHandler(
            appEvent: PushEvents,
            getCurrentHost: CurrentHostGetter
        ): HostChangeEventHandler = HostChangeEventHandler(
            appEvent = appEvent,
            getCurrentHost = getCurrentHost
        )
    }
}
