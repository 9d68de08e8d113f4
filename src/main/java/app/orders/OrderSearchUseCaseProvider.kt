/*
 * Produces OrderSearchUseCase instances: create only wraps both providers, while get resolves the
 * repository and the currency reader and passes them to createUseCase, which builds the use case.
 */
package app.orders

import javax.inject.Provider
import app.currency.CurrencySymbolReader
import dagger.internal.Factory

/** Injection factory for [OrderSearchUseCase]. */
class OrderSearchUseCaseProvider(
    private val remoteRepository: Provider<OrderListRepository>,
    private val getCurrencySymbol: Provider<CurrencySymbolReader>,
) : Factory<OrderSearchUseCase> {

    /**
     * The repository is resolved before the symbol reader, and a new use case is built on every
     * call; whether the resolved objects are shared is up to the providers.
     */
    override fun get(): OrderSearchUseCase {
        return createUseCase(remoteRepository.get(), getCurrencySymbol.get())
    }

    companion object {
        @JvmStatic
        fun create(
            remoteRepository: Provider<OrderListRepository>,
            getCurrencySymbol: Provider<CurrencySymbolReader>,
        ) = OrderSearchUseCaseProvider(
            remoteRepository = remoteRepository,
            getCurrencySymbol = getCurrencySymbol,
        )

        /**
         * Builds the use case straight from already resolved dependencies, without going through
         * any provider.
         */
        fun createUseCase(
            remoteRepository: OrderListRepository,
            getCurrencySymbol: CurrencySymbolReader,
        ) = OrderSearchUseCase(
            remoteRepository = remoteRepository,
            getCurrencySymbol = getCurrencySymbol,
        )
    }
}
