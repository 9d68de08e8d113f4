/*
 * Gives callers one set of suspend calls for order actions. Most methods pass straight through to
 * OrderRepository, and a few call OrderApi or SharedIntercityApi directly. Some methods first fill
 * in a missing value: a car id from DriverProfileRepository, an order version from the order flow,
 * or coordinates from LegacyCoreContract. The class holds no state beyond the injected
 * collaborators, so its methods need no set call order. The car checks read the order through
 * loadOrder each time they run.
 */
package app.push

import air.OrderRepository
import air.toStateLocationPoint
import app.dto.BaseResponse
import com.priravik.remote.dto.RequestOrderResponse as RecommendedOrderItem
import com.priravik.remote.dto.WaypointResponse
import com.priravik.remote.dto.order.complete.CompleteOrderResponse
import com.priravik.remote.dto.order.complete.CompleteOrderResponseEx as SetOrderReadyResponse
import app.driver.location.LegacyCoreContract
import app.driver.model.OrderTab
import app.driver.model.RouteStep
import app.remote.api.OrderApi
import app.remote.api.SharedIntercityApi
import com.priravik.remote.dto.Car
import com.priravik.remote.dto.order.complete.CompleteOrderOption
import com.priravik.remote.dto.order.next.AcceptNextOrderBody
import kotlinx.coroutines.flow.first

class IntercityOrderInteractor(
        private val actionsApi: OrderApi,
        private val sharedIntercityApi: SharedIntercityApi,
        private val repository: OrderRepository,
        private val driverInteractor: DriverProfileRepository,
        private val legacyCoreContract: app.driver.location.LegacyCoreContract
) {
    // Flow: получение данных
    fun observeOrder(orderId: Long, createNew: Boolean = false) =
            repository.observeOrder(orderId, createNew)

    // Обновление данных + возвращает результат загрузки
    suspend fun fetchOrderUpdates(orderId: Long, createNew: Boolean = false) =
            repository.loadOrder(orderId, reset = true, refresh = createNew)

    // Загрузка данных по коду
    suspend fun loadOrderByCode(code: String, createNew: Boolean) =
            repository.fetchSearchOrders(code, createNew)

    suspend fun fetchOrderByCode(code: String) = repository.fetchOrderDetails(code)

    // Сообщить о завершении
    suspend fun submitOrderCompletion(
            orderId: String,
            newCar: Car,
            code: String? = null,
            isCashless: Boolean = false,
            payType: String
    ) = with(newCar) {
        // The car id falls back in three steps: the given car's autoId, then the current car's
        // autoId, then -1L when neither has one.
        val carId = autoId ?: driverInteractor.getCurrentCar().autoId ?: -1L
        // Only the first value the order flow emits is read. A null orderVersion makes the !!
        // throw, and a non-numeric orderId makes toLong throw; runCatching turns either case into
        // version "0".
        val version = runCatching {
            observeOrder(orderId.toLong()).first().orderVersion!!
        }
                .getOrDefault("0")
        repository.requestOrder(orderId, version, carId, code, isCashless, payType)
    }

    // Отправить версию
    suspend fun sendOrderVersion(orderId: Long?, version: String) {
        // A null orderId skips the call, so nothing is sent and no error is raised.
        orderId?.let {
            repository.setOfferState(it, version)
        }
    }

    // Получить заказ по id
    suspend fun getOrderById(orderId: Long) = repository.fetchOrderInfo(orderId.toString())

    suspend fun setOrderPaymentType(orderId: Long, status: RouteStep) =
            repository.sendOrderLocation(
                    orderId = orderId.toString(),
                    step = status
            )

    suspend fun submitOrderOptions(orderId: Long, options: List<CompleteOrderOption>, code: Boolean) =
        repository.completeIntermediate(orderId, options, code)

    suspend fun cancelOrder(orderId: Long) = repository.fetchNextOrderState(orderId)

    suspend fun acceptNextOrder(orderId: Long): BaseResponse {
        val location = legacyCoreContract.getLocation()
        // With no known location, both coordinates are sent as empty strings instead of the
        // request failing.
        val lat = location?.latitude?.toString() ?: ""
        val lng = location?.longitude?.toString() ?: ""
        return repository.acceptNextOrder(
                orderId = orderId,
                body = AcceptNextOrderBody(latitude = lat, longitude = lng)
        )
    }

    /**
     * Returns true at once when the driver has exactly one car. Otherwise it reads the order's
     * allowed car ids. With zero or one id the result is true, and a null order counts as zero.
     * With more ids it is false for an ADVANCE zone, and otherwise true only if the current car is
     * listed. Example: allowed [5, 7] and current car 7 give true in a non-advance zone and false
     * with ADVANCE.
     */
    suspend fun checkDriverAutoAvailable(id: Long): Boolean {
        val cars = driverInteractor.refreshData()
        if (cars.size == 1) return true

        val activeCar = driverInteractor.getCurrentCar()
        val order = repository.loadOrder(orderId = id)
        val allowedCarIds = order?.driverAutoList ?: listOf()
        val orderTab = OrderTab.fromCode(order?.zoneType)

        return if (allowedCarIds.size > 1)
            if (orderTab == OrderTab.ADVANCE) false
            else allowedCarIds.contains(activeCar.autoId) else true
    }

    suspend fun loadOrderInfo(orderId: Long) = repository.fetchAdvanceOrder(orderId)

    suspend fun confirmOrderAction(serviceId: Long) = actionsApi.getCancelOrderRequest(serviceId)

    suspend fun saveOrderOptions(
            orderId: Long,
            sum: Double,
            code: String,
            options: List<CompleteOrderOption>,
            cashless: Boolean,
            additional: String?
    ): CompleteOrderResponse {
        // Options with dataType 0 or 1 and a null or blank value get "0". This changes the
        // caller's option objects in place before they are sent.
        options.forEach {
            if ((it.dataType == 0 || it.dataType == 1) && it.value.isNullOrBlank()) {
                it.value = "0"
            }
        }

        // The arguments go on under other parameter names: sum as distanceKm, code as comment,
        // options as routePoints and cashless as isIntercity.
        return repository.completeOrder(
                orderId = orderId,
                distanceKm = sum,
                comment = code,
                routePoints = options,
                isIntercity = cashless,
                extra = additional
        )
    }

    suspend fun startOrderAction(orderId: Long) = actionsApi.getFiscalization(orderId)

    // Exactly one allowed id yields the matching cars; otherwise the current car itself is returned.
    suspend fun getDriverAutoIds(orderId: Long): Any {
        val order = repository.loadOrder(orderId = orderId)
        val allowedCarIds = order?.driverAutoList ?: mutableListOf()

        // An empty id list, which includes a null order, also returns the current car, so callers
        // must check the runtime type of the Any result.
        return if (allowedCarIds.size != 1) driverInteractor.getCurrentCar()
        else driverInteractor.filterCarsByIds(allowedCarIds).toMutableList()
    }

    suspend fun setOrderReady(orderId: Long, isReady: Boolean): SetOrderReadyResponse {
        return repository.loadOrderStatus(orderId, isReady)
    }

    suspend fun loadDriverAutoIds(orderId: Long): List<Long> {
        val order = repository.loadOrder(orderId = orderId)
        // A missing order yields an empty list instead of null.
        return (order?.driverAutoList ?: mutableListOf())
    }

    suspend fun loadActiveOrders() = repository.fetchOrders()

    suspend fun loadOrderDetails(orderId: Long) = repository.fetchWaypoints(orderId)

    /**
     * The body is built from the latest location, with the timestamp getter passed as a function
     * reference. regionId is sent as clientId.
     */
    suspend fun sendDriverLocation(orderId: Long, regionId: String) =
            sharedIntercityApi.removeSharedOrderClient(
                    orderId = orderId,
                    clientId = regionId,
                    body = toStateLocationPoint(
                            legacyCoreContract.getLocation(),
                        legacyCoreContract::getTimestampLocation
                    )
            )

    suspend fun loadOrderStatus(orderId: Long) = repository.finishOrder(orderId)

    suspend fun saveOrderFields(orderId: Long, list: List<WaypointResponse>) =
            repository.replaceRoute(
                    orderId = orderId,
                    points = list
            )

    suspend fun acceptOrder(orderId: Long, code: String? = null) =
            code?.takeIf(String::isNotBlank)?.let {
                actionsApi.callClient(
                        orderId = orderId,
                        clientId = it
                )
            } ?: actionsApi.getPassengerCall(orderId)

    suspend fun assignAuto(orderId: Long, driverId: String): RecommendedOrderItem {
        // When the current car has no autoId, -1L is sent as the car id.
        val carId = driverInteractor.getCurrentCar().autoId ?: -1L
        return repository.requestRecommendedOrder(orderId, driverId, carId)
    }
}
