/*
 * Dagger-style factory that builds a new PendingNavigationController on every get(), reading
 * PushEvents from its provider at that moment.
 */
package app.contracts

import app.lanlanor.PushEvents
import javax.inject.Provider
import dagger.internal.Factory

class ControllerProvider(
    private val appEvent: Provider<PushEvents>
) : Factory<PendingNavigationController> {

    override fun get(): PendingNavigationController {
        return createController(appEvent.get())
    }

    companion object {

        @JvmStatic
        fun create(
            appEvent: Provider<PushEvents>
        ): ControllerProvider {
            return ControllerProvider(appEvent)
        }

        /**
         * get() delegates here, and callers can also use it to build a controller directly from a
         * PushEvents.
         */
        fun createController(
            appEvent: PushEvents
        ): PendingNavigationController {
            return PendingNavigationController(appEvent)
        }
    }
}
