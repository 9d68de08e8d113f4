/*
 * Calls OrderStateFactory.createState with one order, the visited, requested and new sets, and a
 * compact flag, and checks the card's background, surface and requested flag. Orders are built by
 * order(id, hash), so the cases differ only in id and hash.
 */
package app.factory

import app.delivery.Address
import app.delivery.OrderInfo
import app.delivery.OrderShortInfo
import app.delivery.Organization2
import app.delivery.Price
import app.factory3.RequestedOrder
import app.model.Position
import app.order.ui.OrderShortItem
import app.visited.data.VisitedOrder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The order list's card for one order: new, visited or plain, requested or not, compact or regular. */
class OrderStateFactoryTest {
    private val factory = OrderStateFactory()

    /**
     * Only id and hash vary between orders; every other field is a fixed minimal value.
     */
    private fun order(id: Long, hash: Long) = OrderShortInfo(
        id = id, hash = hash,
        addresses = listOf(Address(0, "Main", "5", null, Position(0.0, 0.0), false)),
        price = Price(null, null, null, null, null, "10", null, emptyList(), "$"),
        infoDetails = null,
        organization = Organization2.empty(),
        dates = OrderInfo.Dates(null, null),
        markers = OrderInfo.Markers.empty,
        icons = emptyList<Any>()
    )

    @Test
    fun aNewOrderIsMarkedNewEvenWhenVisited() {
        // The new set's entry has id 1 and hash 8, while the order has hash 7. The card is still
        // NewBackground even though a visited entry matches exactly. The last argument, false,
        // gives RegularSurface.
        val item = factory.createState(order(1, 7), setOf(VisitedOrder(1, 7)), emptySet(), setOf(order(1, 8)), false)

        assertEquals(OrderShortItem.Background.NewBackground, item.background)
        assertEquals(OrderShortItem.Surface.RegularSurface, item.surface)
    }

    @Test
    fun visitedAndRequestedOrdersMatchByIdAndHash() {
        val visited = setOf(VisitedOrder(1, 7))
        val requested = setOf(RequestedOrder(1, 7))

        // A true last argument gives CompactSurface.
        val same = factory.createState(order(1, 7), visited, requested, emptySet(), true)
        assertEquals(OrderShortItem.Background.VisitedBackground, same.background)
        assertTrue(same.isRequested)
        assertEquals(OrderShortItem.Surface.CompactSurface, same.surface)

        // The order changed since it was seen and requested: a fresh, unrequested card.
        val changed = factory.createState(order(1, 9), visited, requested, emptySet(), true)
        // Hash 9 matches neither the visited nor the requested hash of 7, so a matching id alone
        // gives neither the visited background nor the requested flag.
        assertEquals(OrderShortItem.Background.DefaultBackground, changed.background)
        assertFalse(changed.isRequested)
    }
}
