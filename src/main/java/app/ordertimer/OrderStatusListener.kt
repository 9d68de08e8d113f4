package app.ordertimer

import com.priravik.remote.dto.UpdateExResponse

/** An order timer that each UpdateEx response (or its absence) reaches, to start or stop itself. */
interface OrderStatusListener {
    fun onOrderStatusUpdate(response: UpdateExResponse?)
}
