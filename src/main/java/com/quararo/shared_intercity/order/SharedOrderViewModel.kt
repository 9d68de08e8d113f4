/*
 * Loads one shared intercity order and turns it into screen state. On creation the order id from
 * the saved-state arguments is stored in progressStateSource, a fullscreen loading state is
 * posted, and the interactor's order flow is collected. Each emission runs parseOrderInfo, which
 * fills the LiveData and StateFlow fields exposed through the ScreenViewModel overrides. The
 * per-client jobs, loadUniversalDialog and cancelOrder all read the order id from
 * progressStateSource and report failures through errorEventSource, so that id must be set before
 * any of them runs.
 */
package com.quararo.shared_intercity.order

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.priravik.remote.dto.order.Client
import com.priravik.remote.dto.order.GeoInformationBlock
import com.priravik.remote.dto.order.OrderFullInfo
import app.contracts.UiEvent
import dagger.Lazy as DepsProvider
import map.MapDependencies
import app.lanlanor.PushEvents
import app.intercity.order.ScreenViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.livedata.PendingLiveData
import app.formatting.LoadingState
import app.model.Language
import onboarding.OnboardingStorage
import app.push.IntercityOrderInteractor
import app.driver.model.RouteStep
import app.AppState
import java.util.Locale
import java.util.concurrent.CancellationException

class SharedOrderViewModel(
    savedStateHandle: SavedStateHandle,
    depsProvider: DepsProvider<MapDependencies>,
    private val ordersInteractor: IntercityOrderInteractor,
    private val onboardingRepository: OnboardingStorage,
    private val appEvent: PushEvents,
) : ScreenViewModel(depsProvider) {

    /**
     * Navigation arguments read from the saved state; only orderId is used, once in init.
     */
    private val orderArgs = OrderFragmentArgs.fromSavedStateHandle(savedStateHandle)

    private val navigationEventSource = PendingLiveData<String>()
    val navigationEvent: LiveData<String> = navigationEventSource

    /**
     * onEach runs in the collector's context, viewModelScope's main dispatcher, so parseOrderInfo
     * may set LiveData values directly. After catch handles an error the flow completes and no
     * further updates arrive.
     */
    private fun loadOrder(orderId: Long) =
        ordersInteractor.observeOrder(orderId)
            .onEach(::parseOrderInfo)
            .catch { e ->
                if (loadingStateSource.value == LoadingState.FULLSCREEN || loadingStateSource.value == null) {
                    errorStateSource.postValue(Unit)
                    appEvent.postEffect(UiEvent.ErrorState(e))
                } else {
                    loadingStateSource.postValue(LoadingState.NONE)
                    errorEventSource.postValue(e as Exception)
                }
            }
            .launchIn(viewModelScope)

    private fun parseOrderInfo(orderInfo: OrderFullInfo) {
        // Removal is allowed only for an order that is neither cancelled nor closed and is not the
        // current order. For example, currentOrderId "42" and orderId 42 give false, while a
        // non-numeric currentOrderId parses to null and never matches.
        canRemoveSource.value = (orderInfo.flags?.isCancelledOrder
            ?: false) == false && !orderInfo.isClosed && orderInfo.orderId != AppState.currentOrderId.toLongOrNull()

        if (orderInfo.isClosed || (orderInfo.flags?.isCancelledOrder ?: false)) {
            dateSource.value = orderInfo.dateCompleteInfo ?: ""
            subtitleSource.value =
                if (orderInfo.organizationBlock?.organizationName.isNullOrBlank()) {
                    orderInfo.tariffTypeName
                } else {
                    val currentLanguage = Language.fromLocale(Locale.getDefault())
                    // With organization "Org" and tariff "Economy", the subtitle becomes "Org,
                    // Economy", or uses the Arabic comma under a Persian or Arabic locale.
                    val divider =
                        if (currentLanguage.isPersian || currentLanguage.isArabic) "\u060c" else ","
                    "${orderInfo.organizationBlock?.organizationName}$divider ${orderInfo.tariffTypeName}"
                }
        } else {
            dateSource.value = orderInfo.dateStart ?: ""
            subtitleSource.value = null
        }
        // The pair is (reserved, total). For example, 2 of 4 seats gives (2, 4), and missing
        // client information gives (0, 0).
        val sortState =
            (orderInfo.clientInformation?.seatsReserved ?: 0) to (orderInfo.clientInformation?.seatsNumber ?: 0)
        sortStateSource.value = sortState
        selectedMapStateSource.value = orderInfo.geoInformationBlock ?: GeoInformationBlock()
        seatPriceSource.value = orderInfo.priceDetailsBlock?.priceInfo?.seatPriceString ?: ""
        priceSource.value = orderInfo.priceDetailsBlock?.priceInfo?.priceString ?: ""
        // apply mutates the Client objects from orderInfo in place, so each one carries the
        // canRemove value computed above.
        messageSource.value = (orderInfo.clientInformation?.clients ?: emptyList()).map { it.apply { canRemove = canRemoveSource.value ?: false } }
        // messageSource was just set to a non-null list, so this is true only when removal is
        // allowed and there are no clients.
        canSubmitSource.value = canRemoveSource.value == true && messageSource.value.isNullOrEmpty()
        // Order status code: 3 - cancelled, 2 - closed, 1 - current order, 0 - other
        refreshStateSource.value = when {
            // Branch order sets precedence: an order flagged both cancelled and closed reports
            // "3".
            orderInfo.flags?.isCancelledOrder ?: false -> "3"
            orderInfo.isClosed -> "2"
            orderInfo.orderId == AppState.currentOrderId.toLongOrNull() -> "1"
            else -> "0"
        }
        // Runs on every emission, so the loader is cleared after each parsed update, including the
        // first.
        loadingStateSource.postValue(LoadingState.NONE)
    }

    /**
     * Kept private and exposed through the getters below; being StateFlows, they drop repeated
     * equal values.
     */
    private val subtitleSource = MutableStateFlow<String?>(null)
    private val subtitle: StateFlow<String?> = subtitleSource.asStateFlow()
    private val dateSource = MutableStateFlow("")
    private val date: StateFlow<String> = dateSource.asStateFlow()
    private val canRemoveSource = MutableLiveData<Boolean>()
    private val canSubmitSource = MutableLiveData<Boolean>()
    private val errorEventSource = PendingLiveData<Exception>()

    fun getSubtitle(): StateFlow<String?> = subtitle
    fun getDate(): StateFlow<String> = date
    fun getCanRemove(): LiveData<Boolean> = canRemoveSource
    fun getCanSubmit(): LiveData<Boolean> = canSubmitSource

    /**
     * progressStateSource starts at 0L and is set in init, so the non-null assertion holds. A
     * message is shown only when the response carries no universal dialog and the message is not
     * blank.
     */
    override fun loadUniversalDialog(): Job =
        viewModelScope.launch {
            try {
                val orderId = progressStateSource.value!!
                val response = ordersInteractor.setOrderPaymentType(orderId, RouteStep.Start)
                if (response.universalDialog == null) {
                    response.message?.takeIf { it.isNotBlank() }?.let(messageStateSource::postValue)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                errorEventSource.postValue(e)
            }
        }

    /**
     * Calls fetchOrderUpdates for the stored order id while a progress bar is shown. The loader is
     * cleared on both success and failure, so it cannot stay visible.
     */
    fun cancelOrder(){
        progressStateSource.value?.let{
            viewModelScope.launch {
                try {
                    loadingStateSource.postValue(LoadingState.PROGRESSBAR)
                    ordersInteractor.fetchOrderUpdates(it)
                    loadingStateSource.postValue(LoadingState.NONE)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    loadingStateSource.postValue(LoadingState.NONE)
                    errorEventSource.postValue(e)
                }
            }
        }
    }

    private val loadingStateSource = MutableLiveData<LoadingState?>()
    override val loadingState: LiveData<LoadingState?> = loadingStateSource

    private val errorStateSource = MutableLiveData<Unit>()
    override val errorState: LiveData<Unit> = errorStateSource

    private val messageStateSource = MutableLiveData<String>()
    /**
     * The one-off response messages from the order actions reach the screen through mapsState.
     */
    override val mapsState: LiveData<String> = messageStateSource

    /**
     * downloadState carries every action error as well as later order-flow errors.
     */
    override val downloadState: LiveData<Exception> = errorEventSource

    private val selectedMapStateSource = MutableLiveData<GeoInformationBlock?>()
    override val selectedMapState: LiveData<GeoInformationBlock?>
        get() = selectedMapStateSource

    private val searchStateSource = MutableLiveData<String?>()
    override val searchState: LiveData<String?> = searchStateSource

    /**
     * Holds the order id for all actions, not a progress value.
     */
    private val progressStateSource = MutableLiveData<Long>(0L)
    override val progressState: LiveData<Long> = progressStateSource

    private val messageSource = MutableLiveData<List<Client>?>()
    override val messageState: LiveData<List<Client>?> = messageSource

    private val refreshStateSource = MutableLiveData<String>()
    override val refreshState: LiveData<String> = refreshStateSource

    override fun getMapDownloadJob(clientId: String): Job =
        viewModelScope.launch {
            try {
                val orderId = progressStateSource.value!!
                val response = ordersInteractor.acceptOrder(orderId, clientId)
                if (response.universalDialog == null) {
                    response.message?.takeIf { it.isNotBlank() }?.let(messageStateSource::postValue)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                errorEventSource.postValue(e)
            }
        }

    /**
     * Calls sendDriverLocation for the given client, then calls cancelOrder after any
     * non-cancellation outcome, whether it succeeded or failed. A cancelled coroutine skips that
     * call because the exception is rethrown.
     */
    override fun getMapCancelJob(clientId: String): Job =
        viewModelScope.launch {
            try {
                val orderId = progressStateSource.value!!
                val response = ordersInteractor.sendDriverLocation(orderId, clientId)
                if (response.universalDialog == null) {
                    response.message?.takeIf { it.isNotBlank() }?.let(messageStateSource::postValue)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                errorEventSource.postValue(e)
            }
            cancelOrder()
        }

    private val seatPriceSource = MutableLiveData<String>()
    override val seatPriceState: LiveData<String> = seatPriceSource

    private val priceSource = MutableLiveData<String?>()
    override val filterState: LiveData<String?> = priceSource

    private val sortStateSource = MutableLiveData<Pair<Int, Int>?>()
    override val sortState: LiveData<Pair<Int, Int>?> = sortStateSource

    // Runs after all properties above are initialized
    init {
        // Posts the onboarding navigation only when onboarding data exists and that type has not
        // been shown yet.
        val onboardingData =
            onboardingRepository.findOnboardingData("SHARED_DETAILS")
        if (onboardingData != null && !onboardingRepository.isTypeShown("SHARED_DETAILS")) {
            navigationEventSource.postValue("SHARED_DETAILS")
        }
        progressStateSource.value = orderArgs.orderId
        // FULLSCREEN marks the first load, which lets loadOrder's catch tell an initial failure
        // from a later one.
        loadingStateSource.postValue(LoadingState.FULLSCREEN)
        loadOrder(orderArgs.orderId)
    }

    /**
     * Builds the view model from a SavedStateHandle alone, so the implementation must supply the
     * other constructor dependencies.
     */
    interface ViewModelFactory {
        fun create(savedStateHandle: SavedStateHandle): SharedOrderViewModel
    }
}
