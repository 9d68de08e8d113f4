/*
 * Keeps at most one current offer in a StateFlow and runs its 20-tick, one-second countdown on the
 * app scope. showOffer publishes a new offer and restarts the timer, and each tick writes the
 * remaining seconds into a copy. If the tick flow throws, the store reports a TimeOut for the
 * order and hides the offer. The block passed to catchCancellation also hides it. Writes use
 * compareAndSet against the value just read, so an update aimed at an offer that has since been
 * replaced is dropped.
 */
package app.peltedor

import air.OrderRepository
import app.flow.catchCancellation
import app.flow.emitIndicesWithDelay
import app.peltedor.PelteDorEntity.VisibilityState
import helpers.parseTrailingLong
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class PelteDorStore(
    private val appScope: CoroutineScope,
    private val ordersRepository: OrderRepository,
) {
    companion object {
        private const val HIDE_DELAY_MS = 400L
        private const val COUNTDOWN_STARTING_NUMBER = 20
    }

    /**
     * Null means no offer is current.
     */
    private val offerState = MutableStateFlow<PelteDorEntity?>(null)

    private var lastOrderId: String? = null
    private var timerJob: Job? = null

    val offerFlow: StateFlow<PelteDorEntity?>
        get() = offerState.asStateFlow()

    /**
     * Shares the instance lock with cancelTimer, so the swap of timerJob here and there cannot
     * interleave.
     */
    @Synchronized
    fun showOffer(value: PelteDorEntity) {
        // The check also matches null against null, so a first offer with a null orderId is
        // ignored because lastOrderId starts as null. lastOrderId is not cleared on hide, so the
        // same id stays blocked until a different one is shown.
        if (value.orderId == lastOrderId) return

        lastOrderId = value.orderId
        offerState.value = value

        startCountdown(value.orderId)
    }

    /**
     * This mutates the current entity in place, so the StateFlow emits nothing new. Later
     * countdown copies carry Dismissed forward.
     */
    fun markShown() {
        offerState.value?.also {
            if (it.visibilityState !is VisibilityState.Dismissed) {
                it.visibilityState = VisibilityState.Dismissed
            }
        }
    }

    private suspend fun hideOfferAfterDelay(orderId: String?) {
        val offer = offerState.value ?: return

        // If another offer is current, it is left untouched.
        if (offer.orderId != orderId) {
            return
        }

        // The Hidden state with its data cleared stays for HIDE_DELAY_MS (400 ms) before the state
        // becomes null; an offer shown meanwhile is left untouched.
        val hidden = offer.copy(
            orderId = null,
            title = null,
            orderInfo = null,
            cancelTimer = null,
            visibilityState = VisibilityState.Hidden,
        )
        // MutableStateFlow compares by equals, so any change since the read, such as a new offer
        // or a countdown tick, aborts the hide.
        if (!offerState.compareAndSet(offer, hidden)) return

        delay(HIDE_DELAY_MS)

        // This clears the state only if the hidden copy is still current.
        offerState.compareAndSet(hidden, null)
    }

    private fun startCountdown(orderId: String?) {
        // Cancels the previous offer's timer, so at most one job is kept in timerJob.
        timerJob?.cancel()

        timerJob = emitIndicesWithDelay(
            interval = TimeUnit.SECONDS.toMillis(1L),
            count = COUNTDOWN_STARTING_NUMBER,
        )
            .onEach { position ->
                val offer = offerState.value
                // The timer stops itself once its offer is gone or replaced; the timer of the offer
                // that replaced it keeps running.
                if (offer == null || offer.orderId != orderId) {
                    // Cancels this timer's own job; the catchCancellation block then calls
                    // hideOfferAfterDelay, which returns early because the ids differ.
                    currentCoroutineContext().cancel()
                } else {
                    // This counts down from 20; position 5 gives 15. An offer that replaced this
                    // one in the meantime is kept.
                    offerState.compareAndSet(offer, offer.copy(
                        cancelTimer = COUNTDOWN_STARTING_NUMBER - position,
                    ))
                }
            }
            .catch {

                val offer = offerState.value
                if (offer == null || offer.orderId != orderId) {
                    cancelTimer()
                    return@catch
                }

                // The repository is not called when the id is null or parseTrailingLong yields
                // null.
                offer.orderId?.let { parseTrailingLong(it) }?.let { orderId ->
                    ordersRepository.setOfferState(orderId = orderId, offered = "TimeOut")
                }

                hideOfferAfterDelay(orderId)

                // When the offer was not replaced, timerJob is still this job, so this cancels the
                // running collection itself.
                cancelTimer()
            }
            .catchCancellation {
                hideOfferAfterDelay(orderId)
            }
            .launchIn(appScope)
    }

    @Synchronized
    fun cancelTimer() {
        timerJob?.cancel()
        timerJob = null
    }
}
