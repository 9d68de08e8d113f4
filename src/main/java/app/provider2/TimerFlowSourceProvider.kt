/*
 * Factory for TimerFlowSource. create() holds a provider of the ticker registry, and each get()
 * resolves it and builds a new source around it.
 */
package app.provider2

import app.timer2.TickerRegistry
import javax.inject.Provider
import dagger.internal.Factory

class TimerFlowSourceProvider(
        private val timers: Provider<TickerRegistry>
) : Factory<TimerFlowSource> {
    /**
     * Sources from separate get() calls share state only if the provider returns the same
     * registry.
     */
    override fun get(): TimerFlowSource = factory.createSource(timers.get())

    internal class TimerFlowSourceProviderFactory {
        fun createProvider(timers: Provider<TickerRegistry>): TimerFlowSourceProvider {
            return TimerFlowSourceProvider(timers)
        }

        fun createSource(timers: TickerRegistry): TimerFlowSource {
            return TimerFlowSource(timers)
        }
    }

    companion object {
        private val factory = TimerFlowSourceProviderFactory()
        @JvmStatic
        fun create(timers: Provider<TickerRegistry>): TimerFlowSourceProvider {
            return factory.createProvider(timers)
        }
    }
}
