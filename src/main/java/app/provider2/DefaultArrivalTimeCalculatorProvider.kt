package app.provider2

import air.OrderInfoStore
import timewindow.TimeWindowRepository as GetDefaultArrivalTime

class DefaultArrivalTimeCalculatorProvider(
        private val getDefaultArrivalTimeProvider: Ti.a_2<GetDefaultArrivalTime>,
        private val currentOrderRepository: Ti.a_2<OrderInfoStore>
) : gh.d_2<DefaultArrivalTimeCalculator> {

    /**
     * The order store is read from its holder here. The arrival-time holder is handed over unread,
     * and the calculator reads it through its delegate.
     */
    override fun get(): DefaultArrivalTimeCalculator =
            factory.createCalculator(getDefaultArrivalTimeProvider, currentOrderRepository.get())

    internal class DefaultArrivalTimeCalculatorProviderFactory {
        fun createProvider(
                getDefaultArrivalTimeProvider: Ti.a_2<GetDefaultArrivalTime>,
                currentOrderRepository: Ti.a_2<OrderInfoStore>
        ): DefaultArrivalTimeCalculatorProvider {
            return DefaultArrivalTimeCalculatorProvider(
                    getDefaultArrivalTimeProvider,
                    currentOrderRepository
            )
        }

        // Takes one holder and one resolved store, the same pairing DefaultArrivalTimeCalculator's
        // constructor takes.
        fun createCalculator(
                getDefaultArrivalTimeProvider: Ti.a_2<GetDefaultArrivalTime>,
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
        /**
         * Static entry for Java. The provider keeps both holders and builds a new calculator on
         * each get.
         */
        @JvmStatic
        fun create(
                getDefaultArrivalTimeProvider: Ti.a_2<GetDefaultArrivalTime>,
                currentOrderRepository: Ti.a_2<OrderInfoStore>
        ): DefaultArrivalTimeCalculatorProvider {
            return factory.createProvider(getDefaultArrivalTimeProvider, currentOrderRepository)
        }
    }
}
