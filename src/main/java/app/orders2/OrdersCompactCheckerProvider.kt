/*
 * Factory for OrdersCompactChecker: get() pulls the persistent store and the in-memory cache from
 * their Providers and hands them to the static get(), which constructs a new checker; create()
 * wraps the two Providers in a factory.
 */
package app.orders2

import javax.inject.Provider
import dagger.internal.Factory

/**
 * Factory for [OrdersCompactChecker].
 */
internal class OrdersCompactCheckerProvider(
    private val localRepository: Provider<OrdersCompactStore>,
    private val memoryRepository: Provider<OrdersCompactCache>
) : Factory<OrdersCompactChecker> {

    override fun get(): OrdersCompactChecker {
        // Both Providers are resolved on every call, not once at construction.
        return Companion.get(localRepository.get(), memoryRepository.get())
    }

    companion object {
        /**
         * Factory-compatible Provider
         */
        @JvmStatic
        fun create(
            localRepository: Provider<OrdersCompactStore>,
            memoryRepository: Provider<OrdersCompactCache>
        ): OrdersCompactCheckerProvider {
            return OrdersCompactCheckerProvider(localRepository, memoryRepository)
        }

        fun get(
            localRepository: OrdersCompactStore,
            memoryRepository: OrdersCompactCache
        ): OrdersCompactChecker {
            return OrdersCompactChecker(
                localRepository,
                memoryRepository
            )
        }
    }
}
