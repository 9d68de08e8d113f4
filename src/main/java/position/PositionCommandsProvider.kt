/*
 * Wraps an untyped EventTracker provider and creates a fresh PositionCommands on each get(),
 * casting the provided value to EventTracker first.
 */
package position

import analytics.EventTracker
import javax.inject.Provider

class PositionCommandsProvider(private val api : javax.inject.Provider<*>) :
    Provider<PositionCommands > {

    override fun get() : PositionCommands {
        // A value of any other type makes the cast throw.
        return createPositionCommands(api.get() as EventTracker)
    }

    companion object {
        @JvmStatic
        fun create(api : javax.inject.Provider<*>) : PositionCommandsProvider {
            return PositionCommandsProvider(api)
        }

        fun createPositionCommands(api : EventTracker) : PositionCommands {
            return PositionCommands(api)
        }
    }
}
