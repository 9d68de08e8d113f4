/*
 * Keeps a displayable copy of the current order's price block and controls whether its
 * price-method details are open. The init collector takes each order the store emits, skipping any
 * while the app status is a shared intercity order. It republishes the order through
 * orderInfoData, carrying the end icon and details over from the last published value.
 * togglePriceDetails changes that state when the user acts on it and fetches details through the
 * cache when opening. showMessage pushes text to messages.
 */
package app.calls

import air.OrderInfoStore
import analytics.EventTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.currency.CurrencySymbolReader
import app.order.detail.PriceDetailsCache
import ui.CoroutineViewModel
import com.priravik.remote.dto.UpdateExResponse
import com.priravik.remote.dto.order.PriceInfo.EndIcon
import dagger.Lazy
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.livedata.PendingLiveData
import app.AppState

class OrderPriceViewModel(
    currentOrderRepository: OrderInfoStore,
    private val analytics: EventTracker,
    private val priceDetailsRepository: PriceDetailsCache,
    private val getCurrencySymbol: Lazy<CurrencySymbolReader>
) : CoroutineViewModel() {
    private val orderRepository = currentOrderRepository
    /**
     * Both the collector and togglePriceDetails write this value, and the collector reads it back
     * to keep the user's open or closed state across order updates.
     */
    private val orderInfo = MutableLiveData<UpdateExResponse.OrderInfo>()
    val orderInfoData: LiveData<UpdateExResponse.OrderInfo> = orderInfo

    private val messageEvent = PendingLiveData<String>()
    val messages: LiveData<String> = messageEvent

    init {
        currentOrderRepository.orderInfoFlow.map {
            // Orders are skipped while the current status is a shared intercity order
            if (AppState.updateStatus?.isSharedIntercityOrder() == true) null else it
        }.filterNotNull().onEach {
            // An order with no price text gets no toggle icon, only a currency symbol from the
            // lazily resolved reader.
            if (it.structInfo.priceInfo.priceString.isNullOrBlank()) {
                it.structInfo.priceInfo = it.structInfo.priceInfo?.copy(
                    _endIcon = EndIcon.None,
                    currencySymbol = getCurrencySymbol.get().getCurrencySymbol()
                )
                orderInfo.value = it
                return@onEach
            }
            // A previous icon of None, or no previous value at all, is treated as Expand; for
            // example, previous None becomes Expand and previous Collapse stays Collapse.
            var endIcon = orderInfo.value?.structInfo?.priceInfo?.endIcon ?: EndIcon.None
            if (endIcon == EndIcon.None) {
                endIcon = EndIcon.Expand
            }
            val priceMethodDetails = orderInfo.value?.structInfo?.priceInfo?.priceMethodsDetails

            // When details were open, they are fetched again for the new order, and an empty
            // result falls back to Expand so an empty open panel is never published.
            if (endIcon == EndIcon.Collapse) {
                val details = priceDetailsRepository.getPriceDetails(it)
                if (details.isEmpty()) {
                    it.structInfo.priceInfo = it.structInfo.priceInfo?.copy(
                        _endIcon = EndIcon.Expand
                    )
                } else {
                    it.structInfo.priceInfo = it.structInfo.priceInfo?.copy(
                        priceMethodsDetails = details,
                        _endIcon = endIcon
                    )
                }
                orderInfo.value = it
                return@onEach
            }

            // Any other icon, such as Expand or Loading, is kept together with the details from
            // the previous value, replacing whatever details the new order carried.
            it.structInfo.priceInfo = it.structInfo.priceInfo?.copy(
                priceMethodsDetails = priceMethodDetails,
                _endIcon = endIcon
            )
            orderInfo.value = it
        }.catch {
            (it as? Exception)?.let(this@OrderPriceViewModel::postError)
        }.launchIn(viewModelScope)
    }

    fun showMessage(message: String) {
        messageEvent.value = message
    }

    fun togglePriceDetails() {
        // Does nothing until an order with price info and an end icon has been published.
        val orderInfo = orderInfo.value ?: return
        val priceInfo = orderInfo.structInfo.priceInfo ?: return
        val currentEndIcon = priceInfo.endIcon ?: return

        // Runs on Main so LiveData values can be set directly. On failure the handler restores
        // Expand from the captured priceInfo and posts the error.
        viewModelScope.launch(
            CoroutineExceptionHandler { _, error ->
                viewModelScope.launch(Dispatchers.Main) {
                    orderInfo.structInfo.priceInfo =
                        priceInfo.copy(_endIcon = EndIcon.Expand)
                    this@OrderPriceViewModel.orderInfo.value = orderInfo
                    (error as? Exception)?.let(this@OrderPriceViewModel::postError)
                }
            } + Dispatchers.Main
        ) {
            // Collapse means the details are open, so this closes them without fetching.
            if (currentEndIcon == EndIcon.Collapse) {
                analytics.logEventWithParam("cPriceOrderTabInfo", "c_state", "up")
                orderInfo.structInfo.priceInfo =
                    priceInfo.copy(_endIcon = EndIcon.Expand)
                this@OrderPriceViewModel.orderInfo.value = orderInfo
                return@launch
            } else if (currentEndIcon != EndIcon.Expand) {
                // Any other icon, Loading included, is ignored, so a second tap during a fetch
                // starts no second request.
                return@launch
            } else {
                analytics.logEventWithParam("cPriceOrderTabInfo", "c_state", "down")
                // Loading is shown only when there are no details already on hand to display in
                // the meantime.
                if (priceInfo.priceMethodsDetails.isNullOrEmpty()) {
                    orderInfo.structInfo.priceInfo = priceInfo.copy(_endIcon = EndIcon.Loading)
                    this@OrderPriceViewModel.orderInfo.value = orderInfo
                }
            }

            // Details are fetched for the store's latest order, not the displayed copy. Every
            // result is built from the priceInfo captured before Loading was set, so Loading never
            // outlives the fetch.
            orderRepository.orderInfoFlow.value?.let { sourceOrder ->
                val details = priceDetailsRepository.getPriceDetails(sourceOrder)
                if (details.isEmpty()) {
                    orderInfo.structInfo.priceInfo =
                        priceInfo.copy(_endIcon = EndIcon.Expand)
                } else {
                    orderInfo.structInfo.priceInfo =
                        priceInfo.copy(
                            priceMethodsDetails = details,
                            _endIcon = EndIcon.Collapse
                        )
                }

                this@OrderPriceViewModel.orderInfo.value = orderInfo
            } ?: run {
                // With no current order in the store, the panel returns to Expand.
                orderInfo.structInfo.priceInfo =
                    priceInfo.copy(_endIcon = EndIcon.Expand)
                this@OrderPriceViewModel.orderInfo.value = orderInfo
            }
        }
    }
}
