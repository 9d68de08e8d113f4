/*
 * Supplies a new OrderRepository to Dagger on each request, built from eight API dependencies that
 * are each wrapped in a Provider. get() resolves every Provider at call time and passes the
 * results to createState, which calls the repository constructor. The argument order in all three
 * places must match the OrderRepository constructor.
 */
package air

import app.driver.location.LegacyCoreContract
import app.remote.api.AdvanceOrderApi
import app.remote.api.OrderAddressApi
import app.remote.api.OrderApi
import app.remote.api.OrderInfoApi
import app.remote.api.SharedIntercityApi
import api.remote.MapApi
import api.remote.MessageApi
import javax.inject.Provider
import dagger.internal.Factory

class OrderScreenProvider(
    private val actionsApi: Provider<OrderApi>,
    private val advanceOrderApi: Provider<AdvanceOrderApi>,
    private val sharedIntercityApi: Provider<SharedIntercityApi>,
    private val routeApi: Provider<OrderAddressApi>,
    private val orderListApi: Provider<OrderInfoApi>,
    private val pushApi: Provider<MessageApi>,
    private val mapsApi: Provider<MapApi>,
    private val legacyCoreContract: Provider<LegacyCoreContract>,
) : Factory<OrderRepository> {
    companion object {
        /**
         * JvmStatic lets Java callers use create as a static method on the class, without going
         * through the Companion object.
         */
        @JvmStatic
        fun create(
            actionsApi: Provider<OrderApi>,
            advanceOrderApi: Provider<AdvanceOrderApi>,
            sharedIntercityApi: Provider<SharedIntercityApi>,
            routeApi: Provider<OrderAddressApi>,
            orderListApi: Provider<OrderInfoApi>,
            pushApi: Provider<MessageApi>,
            mapsApi: Provider<MapApi>,
            legacyCoreContract: Provider<LegacyCoreContract>,
        ): OrderScreenProvider {
            return OrderScreenProvider(actionsApi, advanceOrderApi, sharedIntercityApi, routeApi, orderListApi, pushApi, mapsApi, legacyCoreContract)
        }

        /**
         * Builds the repository from dependencies that are already resolved, so it can be called
         * without any Provider wrappers.
         */
        fun createState(
            actionsApi: OrderApi,
            advanceOrderApi: AdvanceOrderApi,
            sharedIntercityApi: SharedIntercityApi,
            routeApi: OrderAddressApi,
            orderListApi: OrderInfoApi,
            pushApi: MessageApi,
            mapsApi: MapApi,
            legacyCoreContract: LegacyCoreContract,
        ): OrderRepository {
            return OrderRepository(actionsApi, advanceOrderApi, sharedIntercityApi, routeApi, orderListApi, pushApi, mapsApi, legacyCoreContract)
        }
    }

    override fun get(): OrderRepository {
        // Each call resolves all eight Providers again, and this class keeps no reference to the
        // repository it returns.
        return createState(actionsApi.get(), advanceOrderApi.get(), sharedIntercityApi.get(), routeApi.get(), orderListApi.get(), pushApi.get(), mapsApi.get(), legacyCoreContract.get())
    }
}
