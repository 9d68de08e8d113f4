/*
 * Factory for PelteDorStore that takes the scope and repository from their providers. get builds a
 * brand-new store on every call.
 */
package app.peltedor

import javax.inject.Provider
import air.OrderRepository
import dagger.internal.Factory
import kotlinx.coroutines.CoroutineScope

class PelteDorStoreProvider(
    private val appScope: Provider<CoroutineScope>,
    private val ordersRepository: Provider<OrderRepository>,
) : Factory<PelteDorStore> {
    /**
     * Each call creates a separate store, so offer state is shared only if the caller keeps and
     * reuses one instance.
     */
    override fun get(): PelteDorStore =
        Companion.newInstance(appScope.get(), ordersRepository.get())

    companion object {
        // JvmStatic exposes create as a static method to Java callers.
        @JvmStatic
        fun create(
            appScope: Provider<CoroutineScope>,
            ordersRepository: Provider<OrderRepository>,
        ): PelteDorStoreProvider =
            PelteDorStoreProvider(appScope, ordersRepository)

        fun newInstance(appScope: CoroutineScope, ordersRepository: OrderRepository): PelteDorStore =
            PelteDorStore(appScope, ordersRepository)
    }
}
