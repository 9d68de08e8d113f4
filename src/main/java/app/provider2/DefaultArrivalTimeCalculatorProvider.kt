/*
 * Factory for DefaultArrivalTimeCalculator built on dagger.internal.Factory. create() wraps two
 * providers, and each get() call builds a new calculator through a shared nested factory. The
 * order store is resolved at get() time. The time-window provider is handed over unresolved, so
 * the calculator resolves it itself.
 */
package app.provider2

import air.OrderInfoStore
import timewindow.TimeWindowRepository as GetDefaultArrivalTime
import javax.inject.Provider
import dagger.internal.Factory

class DefaultArrivalTimeCalculatorProvider(
        private val getDefaultArrivalTimeProvider: Provider<GetDefaultArrivalTime>,
        private val currentOrderRepository: Provider<OrderInfoStore>
) : Factory<DefaultArrivalTimeCalculator> {

    /**
     * Calls currentOrderRepository.get() on every call, so each calculator gets whatever that
     * provider returns at that moment.
     */
    override fun get(): DefaultArrivalTimeCalculator =
            factory.createCalculator(getDefaultArrivalTimeProvider, currentOrderRepository.get())

    /**
     * Stateless helper holding only the constructor calls. One instance lives in the companion and
     * serves every provider.
     */
    internal class DefaultArrivalTimeCalculatorProviderFactory {
        fun createProvider(
                getDefaultArrivalTimeProvider: Provider<GetDefaultArrivalTime>,
                currentOrderRepository: Provider<OrderInfoStore>
        ): DefaultArrivalTimeCalculatorProvider {
            return DefaultArrivalTimeCalculatorProvider(
                    getDefaultArrivalTimeProvider,
                    currentOrderRepository
            )
        }

        fun createCalculator(
                getDefaultArrivalTimeProvider: Provider<GetDefaultArrivalTime>,
                currentOrderRepository: OrderInfoStore
        ): DefaultArrivalTimeCalculator {
            return DefaultArrivalTimeCalculator(
                    getDefaultArrivalTimeProvider,
                    currentOrderRepository
            )
        }
    }

    companion object {
        private val factory = DefaultArrivalTimeCalculatorProviderFactory()
        @JvmStatic
        fun create(
                getDefaultArrivalTimeProvider: Provider<GetDefaultArrivalTime>,
                currentOrderRepository: Provider<OrderInfoStore>
        ): DefaultArrivalTimeCalculatorProvider {
            // Only stores the two providers; nothing is resolved until get() runs.
            return factory.createProvider(getDefaultArrivalTimeProvider, currentOrderRepository)
        }
    }
}
