/*
 * Reduces three orders into the list state with a saved order id, then merges a refresh into that
 * state. Both results are checked for ids, current index and button, and the merge also for the
 * shown order's type.
 */
package com.priravik.screen.recommendation_orders

import androidx.lifecycle.SavedStateHandle
import app.delivery.OrderInfo
import app.delivery.Organization2
import app.delivery.Price
import app.delivery.Tariff
import com.priravik.screen.recommendation_orders.RecommendationOrdersViewModel.State
import com.priravik.screen.recommendation_orders.RecommendationOrdersViewModel.State.OrderList.ButtonType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The recommended orders open on the saved order, and a refresh keeps the shown order in place. */
@RunWith(RobolectricTestRunner::class)
class OrdersStateMergerTest {

    /**
     * Only id and the requested flag vary; id also fills the third field.
     */
    private fun order(id: Long, requested: Boolean = false) = OrderInfo(
        id, "1", id, OrderInfo.OrderType.Current, Organization2.empty(), Tariff("eco", "Eco"),
        OrderInfo.Dates(null, null), OrderInfo.Markers.empty, null,
        Price(100.0, null, null, null, null, "100", null, emptyList(), "$"),
        emptyList<Any>(), null, emptyList<Any>(), emptyList<Any>(), emptyList<Any>(), emptyList<Any>(),
        null, null, null, OrderInfo.Flags2(requested)
    )

    @Test
    fun theListOpensOnTheSavedOrderAndARefreshMarksItGoneAndAppendsNewOnes() {
        val handle = SavedStateHandle(mapOf("order-id" to 2L))
        // The saved id 2 sits at index 1 and order 2 is requested, so the list opens there with
        // the cancel-request button.
        val first = OrderSelectReducer().reduce(handle, State.Loading, listOf(order(1), order(2, requested = true), order(3)))
        first as State.OrderList
        assertEquals(listOf(1L, 2L, 3L), first.orders.map { it.id })
        assertEquals(1, first.currentIndex)
        assertEquals(ButtonType.CancelRequest, first.buttonType)

        // The refresh holds 3, 1 and 4: known ids keep their places, 4 is appended, 2 stays at
        // index 1 but is marked NotAvailable, and the button becomes NextOrder.
        val merged = OrdersStateMerger().mergeOrders(handle, first, listOf(3L, 1L, 4L).map { order(it) })
        merged as State.OrderList
        assertEquals(listOf(1L, 2L, 3L, 4L), merged.orders.map { it.id })
        assertEquals(1, merged.currentIndex)
        assertEquals(OrderState.Type.NotAvailable, merged.orders[1].type)
        assertEquals(ButtonType.NextOrder, merged.buttonType)
    }
}
