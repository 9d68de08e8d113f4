package app.orders

import Fl.f_2
import Fl.s_2
import Fl.u_2

interface OrderApi {
    /**
     * The {code} placeholder and the "code" annotation argument must keep the same name.
     */
    @f_2("api/v3/order-group/{code}/orders")
    suspend fun getOrders(
        @s_2("code") code: String,
        @u_2 options: Map<String, String>,
    ): OrderListDto
}
