/*
 * Turns the stream of current-order info into LiveData values for the order screen, and runs three
 * server actions on the order that is shown. The init block collects the store's flow in
 * viewModelScope. Each emission goes through loadData, which writes every private MutableLiveData;
 * the overridden public properties expose those same objects as read-only LiveData. The action
 * methods read the order id back from progressState, so they act on whatever order was loaded
 * last. Each action reports either a message through mapsState or an exception through
 * downloadState.
 */
package app.intercity.order

import air.OrderInfoStore
import app.AppState
import app.driver.model.RouteStep
import app.formatting.LoadingState
import app.livedata.PendingLiveData
import app.push.IntercityOrderInteractor
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.priravik.remote.dto.UpdateExResponse
import com.priravik.remote.dto.order.Client
import com.priravik.remote.dto.order.GeoInformationBlock
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import map.MapDependencies
import dagger.Lazy

class CurrentOrderViewModel(
    private val ordersInteractor: IntercityOrderInteractor,
    currentOrderRepository: OrderInfoStore,
    depsProvider: Lazy<MapDependencies>,
) : ScreenViewModel(depsProvider) {

    private val errorSrc = PendingLiveData<Exception>()
    override val downloadState: LiveData<Exception> = errorSrc

    private val screenMutable: MutableLiveData<LoadingState> = MutableLiveData(LoadingState.NONE)
    override val loadingState: LiveData<LoadingState> = screenMutable

    private val orderFlow: MutableLiveData<Any?> = MutableLiveData()
    override val errorState: LiveData<Any?> = orderFlow

    private val orderDateStart: MutableLiveData<String?> = MutableLiveData()
    override val searchState: LiveData<String?> = orderDateStart

    private val errorMessage: MutableLiveData<String> = MutableLiveData()
    override val mapsState: LiveData<String> = errorMessage

    private val geoBlockLiveData: MutableLiveData<GeoInformationBlock?> = MutableLiveData()
    override val selectedMapState: LiveData<GeoInformationBlock?> = geoBlockLiveData

    private val seatsLiveData: MutableLiveData<Pair<Int, Int>?> = MutableLiveData()
    override val sortState: LiveData<Pair<Int, Int>?> = seatsLiveData

    private val seatPriceLiveData: MutableLiveData<String> = MutableLiveData()
    override val seatPriceState: LiveData<String> = seatPriceLiveData

    private val priceLiveData: MutableLiveData<String?> = MutableLiveData()
    override val filterState: LiveData<String?> = priceLiveData

    private val clientsLiveData: MutableLiveData<List<Client>?> = MutableLiveData()
    override val messageState: LiveData<List<Client>?> = clientsLiveData

    /**
     * Starts at 0, so progressState reads 0 until the first order info arrives; after a null order
     * info it holds null.
     */
    private val orderIdLiveData: MutableLiveData<Long> = MutableLiveData(0)
    override val progressState: LiveData<Long> = orderIdLiveData

    private val loadedLiveData: MutableLiveData<String> = MutableLiveData()
    override val refreshState: LiveData<String> = loadedLiveData

    init {
        // onStart shows the fullscreen loader before the first value arrives, and each emission
        // clears it. launchIn ties the collection to viewModelScope, so it stops when the
        // ViewModel is cleared.
        currentOrderRepository.getOrderInfoFlow()
            .onStart {
                screenMutable.value = LoadingState.FULLSCREEN
            }
            .onEach { orderInfo ->
                screenMutable.value = LoadingState.NONE
                loadData(orderInfo)
            }
            .launchIn(viewModelScope)
    }

    /**
     * A null orderInfo still fills every field with defaults: empty strings for texts, (0, 0)
     * seats, an empty client list and a GeoInformationBlock whose three lists are null.
     */
    private fun loadData(orderInfo: UpdateExResponse.OrderInfo?) {
        orderIdLiveData.value = orderInfo?.orderId
        // The pair is (reserved, total); for example, 2 reserved of 4 seats gives 2 to 4.
        seatsLiveData.value =
            (orderInfo?.seatsReserved ?: 0) to (orderInfo?.seatsNumber ?: 0)
        orderDateStart.value = orderInfo?.orderDateStart ?: ""
        geoBlockLiveData.value = GeoInformationBlock(
            addresses = orderInfo?.addresses?.toList(),
            orderRoadPoints = orderInfo
                ?.orderRoadPoints
                ?.map { it.toList() },
            orderFeedPoints = orderInfo
                ?.orderFeedPoints
                ?.map { it.toList() },
        )
        seatPriceLiveData.value = orderInfo?.structInfo?.priceInfo?.seatPriceString ?: ""
        priceLiveData.value = orderInfo?.structInfo?.priceInfo?.priceString ?: ""

        val clients = orderInfo?.clients ?: listOf()
        // Clients may be removed unless the app runs in the MISSION_DO mode
        clientsLiveData.value = clients.map {
            // The Client objects are changed in place and the same instances are returned.
            // AppState.paymentNote is read again on every update, so a change there takes effect
            // with the next emission.
            it.canRemove = "MISSION_DO" != AppState.paymentNote
            it
        }

        // This is written last, so observers of refreshState are notified after all the other
        // fields of the same update have been set.
        loadedLiveData.value = "1"
    }

    /** Starts the order, as the intercity order screen's main button does; failures go to downloadState. */
    override fun loadUniversalDialog(): Job {
        return viewModelScope.launch {
            // Rethrowing CancellationException lets coroutine cancellation propagate. Any other
            // exception goes to errorSrc, including the NullPointerException that !! throws when
            // no order id is loaded.
            try {
                val res = ordersInteractor.setOrderPaymentType(progressState.value!!, RouteStep.Start)
                // The message is posted only when the response has no universalDialog and the
                // message is not blank.
                if (res.universalDialog == null && !res.message.isNullOrBlank()) {
                    errorMessage.value = res.message!!
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                errorSrc.value = e
            }
        }
    }

    override fun getMapDownloadJob(clientId: String): Job {
        return viewModelScope.launch {
            try {
                // clientId is passed as the code argument of acceptOrder for the loaded order; the
                // result and errors are handled as in loadUniversalDialog.
                val res = ordersInteractor.acceptOrder(orderId = progressState.value!!, code = clientId)
                if (res.universalDialog == null && !res.message.isNullOrBlank()) {
                    errorMessage.value = res.message!!
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                errorSrc.value = e
            }
        }
    }

    override fun getMapCancelJob(clientId: String): Job {
        return viewModelScope.launch {
            try {
                // Here clientId is sent as regionId to sendDriverLocation for the loaded order;
                // the result and errors are handled like the other two actions.
                val res = ordersInteractor.sendDriverLocation(orderId = progressState.value!!, regionId = clientId)
                if (res.universalDialog == null && !res.message.isNullOrBlank()) {
                    errorMessage.value = res.message!!
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                errorSrc.value = e
            }
        }
    }
}
