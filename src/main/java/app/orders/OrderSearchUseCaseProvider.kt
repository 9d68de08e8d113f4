package app.orders

import Ti.a_2
import app.currency.CurrencySymbolReader
import gh.d_2

/** Injection factory for [OrderSearchUseCase]. */
class OrderSearchUseCaseProvider(
    private val remoteRepository: a_2<OrderListRepository>,
    private val getCurrencySymbol: a_2<CurrencySymbolReader>,
) : d_2<OrderSearchUseCase> {

    /**
     * Both dependencies are read on each call, so every get returns a new use case.
     */
    override fun get(): OrderSearchUseCase {
        return createUseCase(remoteRepository.get(), getCurrencySymbol.get())
    }

    companion object {
        @JvmStatic
        fun create(
            remoteRepository: a_2<OrderListRepository>,
            getCurrencySymbol: a_2<CurrencySymbolReader>,
        ) = OrderSearchUseCaseProvider(
            remoteRepository = remoteRepository,
            getCurrencySymbol = getCurrencySymbol,
        )

        /**
         * Builds the use case from ready instances, without providers.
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
