package usecase

import arrivaltime.ArrivalTimeApi
import arrivaltime.ArrivalTimeResponse

/** Sets the arrival time (minutes) of an order through [ArrivalTimeApi]. */
class SetArrivalTime(private val api: ArrivalTimeApi) {

    suspend operator fun invoke(orderId: Long, timeForArrival: Int): ArrivalTimeResponse =
        api.setArrivalTime(orderId, timeForArrival)
}
