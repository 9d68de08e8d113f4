package nextorder

import com.priravik.remote.dto.UpdateExResponse

/** Takes the next order that each UpdateEx response offers, and its absence. */
interface NextOrderHandler {
	fun update(nextOrder: UpdateExResponse.NextOrderInfo)

	fun clear()
}
