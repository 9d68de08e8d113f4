package air

import app.driver.location.LegacyCoreContract
import app.remote.api.AdvanceOrderApi
import app.remote.api.OrderAddressApi
import app.remote.api.OrderApi
import app.remote.api.OrderInfoApi
import app.remote.api.SharedIntercityApi
import api.remote.MapApi
import api.remote.MessageApi

/**
 * Every get() builds a new OrderRepository, so callers never share an instance through this class.
 */
class OrderScreenProvider(
    private val actionsApi: Ti.a_2<OrderApi>,
    private val advanceOrderApi: Ti.a_2<AdvanceOrderApi>,
    private val sharedIntercityApi: Ti.a_2<SharedIntercityApi>,
    private val routeApi: Ti.a_2<OrderAddressApi>,
    private val orderListApi: Ti.a_2<OrderInfoApi>,
    private val pushApi: Ti.a_2<MessageApi>,
    private val mapsApi: Ti.a_2<MapApi>,
    private val legacyCoreContract: Ti.a_2<LegacyCoreContract>,
) : gh.d_2<OrderRepository> {
    companion object {
        @JvmStatic
        fun create(
            actionsApi: Ti.a_2<OrderApi>,
            advanceOrderApi: Ti.a_2<AdvanceOrderApi>,
            sharedIntercityApi: Ti.a_2<SharedIntercityApi>,
            routeApi: Ti.a_2<OrderAddressApi>,
            orderListApi: Ti.a_2<OrderInfoApi>,
            pushApi: Ti.a_2<MessageApi>,
            mapsApi: Ti.a_2<MapApi>,
            legacyCoreContract: Ti.a_2<LegacyCoreContract>,
        ): OrderScreenProvider {
            // Only stores the eight providers; none of them is asked for a value until get() runs.
            return OrderScreenProvider(actionsApi, advanceOrderApi, sharedIntercityApi, routeApi, orderListApi, pushApi, mapsApi, legacyCoreContract)
        }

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
            // Arguments go through in the same order as OrderRepository's constructor expects, so
            // keep both lists in step.
            return OrderRepository(actionsApi, advanceOrderApi, sharedIntercityApi, routeApi, orderListApi, pushApi, mapsApi, legacyCoreContract)
        }
    }

    override fun get(): OrderRepository {
        return createState(actionsApi.get(), advanceOrderApi.get(), sharedIntercityApi.get(), routeApi.get(), orderListApi.get(), pushApi.get(), mapsApi.get(), legacyCoreContract.get())
    }
}
