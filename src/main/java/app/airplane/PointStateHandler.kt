/*
 * Turns changes in next-address point states into push messages while the session is usable. One
 * collector compares each new point list with the previous one and with the app-wide payment note
 * and status, then posts the createGoRodePush or createCancelOrderPush message. Expired or guest
 * sessions cancel the collector and forget the previous list.
 */
package app.airplane

import android.content.Context
import app.AppState
import app.auth.session.Session
import app.geofencing.NextAddressManager
import app.push2.PushMessageFactory
import app.lanlanor.PushEvents
import com.priravik.remote.dto.nextaddress.PointState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class PointStateHandler(
    private val scope: CoroutineScope,
    private val appEvent: PushEvents,
    private val pushMessageCreator: PushMessageFactory,
    private val addressStateInteractor: NextAddressManager,
) : StateHandler {
    private var job: Job? = null

    /**
     * Previous emission; it is null before the first list and after teardown, so a first emission
     * never posts a push.
     */
    private var lastPoints: List<PointState>? = null

    override suspend fun handleState(context: Context, state: Session) {
        if (state.isExpiredOrGuest()) {
            job?.cancel()
            job = null
            lastPoints = null
            return
        }

        // Only one collector is started; later usable sessions leave it running.
        if (job == null) {
            job = addressStateInteractor.getAddressesFlow()
                .onEach { points ->
                    when {
                        // The wait check runs first, so if both checks match, only its push is
                        // posted.
                        isWaitArrival(lastPoints, points) -> appEvent.postMessage(
                            pushMessageCreator.createGoRodePush()
                        )

                        isMissionArrival(lastPoints, points) -> appEvent.postMessage(
                            pushMessageCreator.createCancelOrderPush()
                        )
                    }
                    lastPoints = points
                }.launchIn(scope)
        }
    }


    /**
     * True for a MISSION_DO order with two or more points whose count is unchanged and whose last
     * point turns left, e.g. sizes 3 and 3 with the last isLeft going from false to true.
     */
    private fun isMissionArrival(
        last: List<PointState>?,
        new: List<PointState>?,
    ) = last != null
            && new != null
            && last.size == new.size
            && new.size > 1 // Check the mission have order with two and more addresses
            && isMissionDo()
            && !isLastPointLeft(last) && isLastPointLeft(new)

    private fun isWaitArrival(
        last: List<PointState>?,
        new: List<PointState>?,
    ): Boolean {
        // Needs a pause or DRIVER_WAIT_ARE note, a first point turning left, and a non-null status
        // that is not a delivery order; a null or empty list counts as not left.
        val isWaitStatus = isMissionPause() || isDriverWaitAre()
        return isWaitStatus
                && last != null
                && !isFirstPointLeft(last) && isFirstPointLeft(new)
                && isNonDeliveryStatus()
    }

    private fun isDriverWaitAre() = AppState.paymentNote == "DRIVER_WAIT_ARE"

    private fun isFirstPointLeft(points: List<PointState>?): Boolean {
        return points?.firstOrNull()?.isLeft() ?: false
    }


    private fun isLastPointLeft(points: List<PointState>?): Boolean {
        return points?.lastOrNull()?.isLeft() ?: false
    }

    private fun isMissionDo() = AppState.paymentNote == "MISSION_DO"

    private fun isMissionPause(): Boolean {
        val paymentNote = AppState.paymentNote
        val isWaitStatus = paymentNote in listOf("MISSION_PAUSE", "MISSION_PAUSE_1")
        return isWaitStatus
    }

    private fun isNonDeliveryStatus(): Boolean {
        val status = AppState.updateStatus ?: return false
        return !status.isDeliveryOrder()
    }
}
