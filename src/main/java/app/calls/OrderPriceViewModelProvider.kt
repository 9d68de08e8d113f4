/*
 * Dagger factory that builds a new OrderPriceViewModel on every get(), resolving the store,
 * tracker and cache from their providers at that moment. The currency reader is wrapped with
 * DoubleCheck.lazy, so the view model resolves it at most once, on first use, rather than at
 * construction.
 */
package app.calls

import air.OrderInfoStore
import analytics.EventTracker
import app.currency.CurrencySymbolReader
import app.order.detail.PriceDetailsCache
import dagger.Lazy
import dagger.internal.DoubleCheck
import dagger.internal.Factory
import javax.inject.Provider

class OrderPriceViewModelProvider(
    private val currentOrderRepository: Provider<OrderInfoStore>,
    private val analytics: Provider<EventTracker>,
    private val priceDetailsRepository: Provider<PriceDetailsCache>,
    private val getCurrencySymbol: Provider<CurrencySymbolReader>
) : Factory<OrderPriceViewModel> {

    companion object {
        /**
         * JvmStatic exposes create as a static method to Java callers.
         */
        @JvmStatic
        fun create(
            currentOrderRepository: Provider<OrderInfoStore>,
            analytics: Provider<EventTracker>,
            priceDetailsRepository: Provider<PriceDetailsCache>,
            getCurrencySymbol: Provider<CurrencySymbolReader>
        ): OrderPriceViewModelProvider {
            return OrderPriceViewModelProvider(
                currentOrderRepository,
                analytics,
                priceDetailsRepository,
                getCurrencySymbol
            )
        }

        /**
         * Shared construction path for get(). It takes already resolved dependencies, so it can
         * also be called directly without providers.
         */
        fun createViewModel(
            currentOrderRepository: OrderInfoStore,
            analytics: EventTracker,
            priceDetailsRepository: PriceDetailsCache,
            getCurrencySymbol: Lazy<CurrencySymbolReader>
        ): OrderPriceViewModel {
            return OrderPriceViewModel(
                currentOrderRepository,
                analytics,
                priceDetailsRepository,
                getCurrencySymbol
            )
        }
    }

    /**
     * Each call resolves the providers again, so whether the dependencies are shared between view
     * models depends on how those providers are bound.
     */
    override fun get(): OrderPriceViewModel {
        return createViewModel(
            currentOrderRepository.get(),
            analytics.get(),
            priceDetailsRepository.get(),
            DoubleCheck.lazy(getCurrencySymbol)
        )
    }
}
