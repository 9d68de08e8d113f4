/*
 * Runs the overlay for an order assigned to the driver. It publishes the order, the arrival time,
 * the cancel-button state and the countdown as LiveData. It can cancel the order automatically
 * when a countdown from AppState.autoCancelInfo runs out, and it ends with a finish event on
 * accept, manual cancel or auto-cancel. pendingJob is shared by the countdown, the polling wait
 * and cancelPendingJob, so accept or cancel stops whichever one is running. The price block's end
 * icon moves between Expand, Loading and Collapse, and ErrorLaunchHandler resets it to Expand when
 * loading the details fails.
 */
package com.priravik.driver.feature.order.assign

import app.order.detail.PriceDetailsCache

import app.push.OrderCancelRepository

import app.provider2.DefaultArrivalTimeCalculator

import app.livedata.PendingLiveData

import app.handlers.MessageChannels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.priravik.driver.feature.commandinvoker.OrderActionsInvoker
import com.priravik.driver.feature.commandinvoker.command.common.request.EventArgs
import com.priravik.driver.feature.commandinvoker.command.order.actions.AcceptOrderCommand
import com.priravik.remote.dto.AutoCancelInfoResponse
import com.priravik.remote.dto.order.OrderFullInfo
import com.priravik.remote.dto.order.PriceInfo

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import analytics.Analytics
import analytics.AnalyticsParams

import app.analytics4.DriveStatus

import app.resources3.StringIds as StringRes

import app.AppState

import timewindow.ArrivalTimeProvider

/**
 * Output events:
 * - [messageEventOut]
 * - [acceptedEventOut]
 * - [loadingEventOut]
 * - [cancelEnabledEventOut]
 * - [orderInfoEventOut]
 * - [timeEventOut]
 * - [waitTimeEventOut]
 * - [countdownTickEventOut]
 * - [acceptEventOut]
 * - [cancelRequestEventOut]
 * - [priceMethodsEventOut]
 * - [priceDetailsEventOut]
 * - [acceptingEventOut]
 * - [acceptFailedEventOut]
 * - [finishEventOut]
 */
class AssignedOrderController @AssistedInject constructor(
    @Assisted scope: CoroutineScope,
    @Assisted private val _orderInfo: OrderFullInfo,
    private val orderActionsInvoker: OrderActionsInvoker,
    private val cancelOrderInteractor: OrderCancelRepository,
    private val analytics: Analytics,
    private val priceDetailsRepository: PriceDetailsCache,
    private val toastController: MessageChannels,
    private val getArrivalTime: DefaultArrivalTimeCalculator
) : CoroutineScope by scope {

    companion object {
        /**
         * 1000 ms, the length of each countdown tick and of each step of the polling wait.
         */
        private val ONE_SECOND = TimeUnit.SECONDS.toMillis(1L)
    }

    /**
     * Set once in initData and never recalculated.
     */
    private val _timeEvent = MutableLiveData<ArrivalTimeProvider>()

    /**  время подачи */
    val timeEventOut: LiveData<ArrivalTimeProvider> = _timeEvent

    /**
     * initData sets this to true only when AppState.isConnected is false.
     */
    private val _cancelEnabledEvent = MutableLiveData<Boolean>(false)

    /**  Признак что можно нажать на кнопку отмена заказа */
    val cancelEnabledEventOut: LiveData<Boolean> = _cancelEnabledEvent

    /**
     * The full wait in seconds from the auto-cancel response, set once before the countdown loop
     * starts.
     */
    private val _waitTimeEvent = MutableLiveData<Int>()

    /** время оставшееся до автоматической отмены заказа */
    val waitTimeEventOut: LiveData<Int> = _waitTimeEvent

    private val _orderInfoEvent = MutableLiveData<OrderFullInfo?>()

    /** Информация о заказе */
    val orderInfoEventOut: LiveData<OrderFullInfo?> = _orderInfoEvent

    /**
     * Remaining seconds from waitTime down to 1, so zero is never emitted; for example, waitTime 3
     * emits 3, 2, 1.
     */
    private val _countdownTickEvent = MutableLiveData<Int>()
    val countdownTickEventOut: LiveData<Int> = _countdownTickEvent

    /**
     * True while the countdown coroutine runs; it is cleared when the loop ends or by
     * cancelPendingJob.
     */
    private val _loadingEvent = MutableLiveData<Boolean>(false)

    /** Состояние загрузки */
    val loadingEventOut: LiveData<Boolean> = _loadingEvent

    private val _acceptEvent = PendingLiveData<Unit>()

    /** Событие принятия заказа */
    val acceptEventOut: LiveData<Unit> = _acceptEvent

    private val _cancelRequestEvent = PendingLiveData<Unit>()

    /** Событие при нажатии кнопки отмены*/
    val cancelRequestEventOut: LiveData<Unit> = _cancelRequestEvent

    private val _priceMethodsEvent = PendingLiveData<String?>()

    /** Событие обновление возможных способов оплаты заказа */
    val priceMethodsEventOut: LiveData<String?> = _priceMethodsEvent

    private val _messageEvent = PendingLiveData<String>()

    /** Событие отображение сообщения */
    val messageEventOut: LiveData<String> = _messageEvent

    /**
     * Emitted with no payload right after the price-methods event when cancelOrder finishes.
     */
    private val _priceDetailsEvent = PendingLiveData<Unit>()

    /** Событие обновление возможных способов оплаты заказа */
    val priceDetailsEventOut: LiveData<Unit> = _priceDetailsEvent

    private val _acceptedEvent = PendingLiveData<Unit>()

    /** Событие принятия заказа */
    val acceptedEventOut: LiveData<Unit> = _acceptedEvent

    /**
     * The countdown's third tick, the polling timeout and a failed cancel all set this to true
     * together with _acceptFailedEvent; cancelOrder clears both.
     */
    private val _acceptingEvent = MutableLiveData<Boolean>(false)

    /** Нажата кнопка принять заказ */
    val acceptingEventOut: LiveData<Boolean> = _acceptingEvent

    private val _acceptFailedEvent = MutableLiveData<Boolean>(false)

    /** Произошла ошибка при попытке принять заказ */
    val acceptFailedEventOut: LiveData<Boolean> = _acceptFailedEvent

    private val _finishEvent = PendingLiveData<Unit>()

    /** Завершение с заказом */
    val finishEventOut: LiveData<Unit> = _finishEvent

    /**
     * Holds the countdown job, or the polling coroutine's own job when there is no auto-cancel
     * info, so cancelPendingJob can stop either one.
     */
    private var pendingJob: Job? = null

    /**
     * initData writes with .value, which LiveData allows only on the main thread, so the
     * controller must be built there.
     */
    init {
        initData()

        // The price block starts with the Expand icon, so the first toggle goes to the fetch
        // branch; a missing block or priceInfo leaves null here.
        val priceInfo = _orderInfo.priceDetailsBlock?.priceInfo?.copy(
            _endIcon = PriceInfo.EndIcon.Expand
        )
        val priceDetailsBlock = _orderInfo.priceDetailsBlock?.copy(
            priceInfo = priceInfo
        )

        // postValue delivers later, so _orderInfoEvent.value can still be null right after
        // construction and togglePriceDetails returns early until then.
        _orderInfoEvent.postValue(
            _orderInfo.copy(
                priceDetailsBlock = priceDetailsBlock
            )
        )
        analytics.sendEvent("wDriverAssignedOverlay", "id_order", _orderInfo.orderId.toString())
    }

    private fun initData() {
        _timeEvent.value = getArrivalTime.calculate()
        _cancelEnabledEvent.value = !AppState.isConnected
    }

    /**
     * With waitTime 5, the ticks emitted are 5, 4, 3, 2, 1. At 3 (ticks == 2, about two seconds
     * in) the accepting/failed flags turn on, and after about five seconds cancelOrder runs. With
     * waitTime 0 or less, it cancels at once.
     */
    private fun startCancelCountdown(response: AutoCancelInfoResponse) {
        val totalWaitTime = response.waitTime
        var ticks = 0

        _waitTimeEvent.value = totalWaitTime
        pendingJob = launch {
            _loadingEvent.value = true
            for (i in totalWaitTime downTo 1) {
                _countdownTickEvent.value = i
                // The third iteration, matching the two-second wait in startAutoCancelPolling.
                if (ticks == 2) {
                    _acceptingEvent.value = true
                    _acceptFailedEvent.value = true
                }
                ticks++
                delay(ONE_SECOND)
            }
            _loadingEvent.value = false
            cancelOrder(response.cancelType)
        }
    }

    /**
     * Cancelling during delay stops the loop before cancelOrder, so loading must be reset here
     * because the loop never reaches its own reset.
     */
    private fun cancelPendingJob() {
        pendingJob?.cancel()
        pendingJob = null
        _loadingEvent.value = false
    }

    /**
     * Clears both flags, then asks the repository for an automatic cancel. A null orderId is sent
     * as 0, and a null or blank answer becomes null. The three events below are emitted even when
     * the call fails.
     */
    private suspend fun cancelOrder(cancelType: String?) {
        _acceptingEvent.value = false
        _acceptFailedEvent.value = false
        val priceMethods = try {
            val id = _orderInfo.orderId ?: 0L
            cancelOrderInteractor.cancelOrder(
                id,
                cancelType,
                auto = true
            )
                .takeIf { !it.isNullOrBlank() }
        } catch (e: CancellationException) {
            // Rethrown so that stopping pendingJob is not treated as a failed cancel.
            throw e
        } catch (e: Throwable) {
            _acceptingEvent.value = true
            _acceptFailedEvent.value = true
            null
        }
        _priceMethodsEvent.value = priceMethods
        _priceDetailsEvent.value = Unit
        _finishEvent.value = Unit
    }

    /**
     * Принять заказ
     */
    fun onAccepted(orderId: Int) {
        // Stopped first so the auto-cancel cannot fire after the driver accepts.
        cancelPendingJob()
        _acceptedEvent.value = Unit
        _acceptFailedEvent.value = false

        val orderIdStr = _orderInfo.orderId.toString()
        // The command gets the stored order's id as text and the argument as a Long; its callback
        // uses postValue because the answer arrives off the main thread.
        orderActionsInvoker.enqueue(object : AcceptOrderCommand(orderIdStr, orderId.toLong()) {

            override fun onRequested(response: String?, args: EventArgs) {
                super.onRequested(response, args)

                // On failure only the failed flag is posted; the accepted event was already sent
                // and finish is not posted.
                if (!args.Success) {
                    _acceptFailedEvent.postValue(true)
                    return
                }

                val params = AnalyticsParams().apply {
                    put("id_order", orderIdStr)
                    put("screen", "overlay")
                }
                analytics.send("bOrderRequesOk", params)
                // Finish is posted before the accept event (the command answers off the main thread).
                _finishEvent.postValue(Unit)
                _acceptEvent.postValue(Unit)
            }
        })
    }

    /**
     * Нажатие на кнопку "Отмена"
     */
    fun cancelRequest() {
        // Analytics go out before the countdown stops; the repository is not called on this path.
        analytics.send(
            "bOrderRequestCancel",
            DriveStatus.createDriveStatus(AppState.paymentNote)
                .withParam("id_order", _orderInfo.orderId.toString())
                .withParam("screen", "overlay")
        )
        cancelPendingJob()
        // The cancel-request event is emitted before finish, both synchronously.
        _cancelRequestEvent.value = Unit
        _finishEvent.value = Unit
    }

    fun showMessage(message: String) {
        // postValue, so this can be called from any thread.
        _messageEvent.postValue(message)
    }

    fun togglePriceDetails() {
        // Any null level, including before init's post arrives, makes the toggle do nothing.
        val orderFullInfo = _orderInfoEvent.value ?: return
        val priceDetailsBlock = orderFullInfo.priceDetailsBlock ?: return
        val priceInfo = priceDetailsBlock.priceInfo ?: return
        val currentState = priceInfo.endIcon ?: return

        // Exceptions from the fetch go to ErrorLaunchHandler, which puts the Expand icon back; the
        // body runs on Dispatchers.Main.
        launch(
            ErrorLaunchHandler(
                scope = this,
                context = Dispatchers.Main,
                priceInfo = priceInfo,
                controller = this@AssignedOrderController,
                orderInfo = orderFullInfo
            ) + Dispatchers.Main
        ) {
            // Collapse goes to Expand without a fetch. Expand goes through Loading, fetches, then
            // becomes Collapse with details, or returns to Expand when the details are empty.
            // Loading falls into else, so taps during a fetch are ignored.
            when (currentState) {
                PriceInfo.EndIcon.Collapse -> {
                    analytics.sendEvent("cPriceOrderTabInfo", "c_state", "up")

                    val newPriceInfo = priceInfo.copy(_endIcon = PriceInfo.EndIcon.Expand)
                    val newPriceDetailsBlock = orderFullInfo.priceDetailsBlock?.copy(
                        priceInfo = newPriceInfo
                    )
                    _orderInfoEvent.postValue(
                        orderFullInfo.copy(
                            priceDetailsBlock = newPriceDetailsBlock
                        )
                    )
                }

                PriceInfo.EndIcon.Expand -> {
                    analytics.sendEvent("cPriceOrderTabInfo", "c_state", "down")

                    // The Loading icon is shown only when no details are attached yet; the fetch
                    // runs either way.
                    if (priceInfo.priceMethodsDetails.isNullOrEmpty()) {
                        val newPriceInfo = priceInfo.copy(_endIcon = PriceInfo.EndIcon.Loading)
                        val priceDetailsBlock =
                            orderFullInfo.priceDetailsBlock?.copy(
                                priceInfo = newPriceInfo
                            )
                        _orderInfoEvent.postValue(
                            orderFullInfo.copy(
                                priceDetailsBlock = priceDetailsBlock
                            )
                        )
                    }
                    val priceDetails = priceDetailsRepository.getPriceDetails2(orderFullInfo)
                    // An empty result goes back to Expand, so the next tap tries again.
                    val newPriceInfo = if (priceDetails.isEmpty()) {
                        priceInfo.copy(_endIcon = PriceInfo.EndIcon.Expand)
                    } else {
                        priceInfo.copy(
                            priceMethodsDetails = priceDetails,
                            _endIcon = PriceInfo.EndIcon.Collapse
                        )
                    }
                    val priceDetailsBlock = orderFullInfo.priceDetailsBlock?.copy(
                        priceInfo = newPriceInfo
                    )
                    // Built from the snapshot taken before launch, so anything posted in the
                    // meantime is overwritten.
                    _orderInfoEvent.postValue(
                        orderFullInfo.copy(
                            priceDetailsBlock = priceDetailsBlock
                        )
                    )
                }
                else -> Unit
            }
        }
    }

    /**
     * Проверка автоотмены
     */
    fun startAutoCancelPolling() {
        // With auto-cancel info, it hands off to the countdown, whose job replaces pendingJob.
        // Without it, it waits and then shows the accepting/failed state.
        launch {
            val data = AppState.autoCancelInfo
            if (data != null) {
                startCancelCountdown(data)
            } else {
                // This coroutine's own job is stored so cancelPendingJob can end the wait.
                pendingJob = coroutineContext[Job]
                // Two one-second delays, the same moment the countdown's third tick sets the
                // flags.
                repeat(2) {
                    delay(ONE_SECOND)
                }

                _acceptingEvent.value = true
                _acceptFailedEvent.value = true
            }
        }
    }

    /** При ошибке возвращает блоку цены иконку раскрытия и показывает сообщение об ошибке */
    private class ErrorLaunchHandler(
        private val scope: CoroutineScope,
        private val context: CoroutineDispatcher,
        private val priceInfo: PriceInfo,
        private val controller: AssignedOrderController,
        private val orderInfo: OrderFullInfo
    ) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

        /**
         * Starts a new coroutine on the stored dispatcher (this.context is the field, not the
         * parameter) to restore the Expand icon from the snapshot and show an error toast.
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            scope.launch(this.context) {
                val newPriceInfo = priceInfo.copy(_endIcon = PriceInfo.EndIcon.Expand)
                val priceDetailsBlock = orderInfo.priceDetailsBlock?.copy(
                    priceInfo = newPriceInfo
                )
                controller._orderInfoEvent.postValue(
                    orderInfo.copy(
                        priceDetailsBlock = priceDetailsBlock
                    )
                )
                // IOException shows the network message; any other exception shows the common one.
                val errorMessage = if (exception is IOException) {
                    StringRes.networkError
                } else {
                    StringRes.common_error
                }
                controller.toastController.postInt(errorMessage)
            }
        }
    }

    /**
     * The caller supplies the scope and the order, and Dagger injects the remaining dependencies.
     */
    @AssistedFactory
    interface Factory {
        fun create(
            scope: CoroutineScope,
            orderInfo: OrderFullInfo
        ): AssignedOrderController
    }
}
