/*
 * Tests OrderShortInfo.matchesSearch on an order with two addresses, Main with sub 5 and Park with
 * sub 12. Matching ignores case, and the words of a search are only accepted when they all match
 * the same address.
 */
package app.delivery

import app.model.Position
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The order list's search: every word must match one address, commas are ignored.
 */
class OrderShortInfoTest {
    /**
     * Only the main and sub texts vary; every other address field is fixed.
     */
    private fun address(main: String, sub: String?) = Address(0, main, sub, null, Position(0.0, 0.0), false)

    private val order = OrderShortInfo(
        id = 1, hash = 1,
        addresses = listOf(address("Main", "5"), address("Park", "12")),
        price = Price(null, null, null, null, null, "10", null, emptyList<String>(), "$"),
        infoDetails = null,
        organization = Organization2.empty(),
        dates = OrderInfo.Dates(null, null),
        markers = OrderInfo.Markers.empty,
        icons = emptyList<Any>()
    )

    @Test
    fun allWordsMustMatchWithinOneAddress() {
        assertTrue(order.matchesSearch("main, 5"))
        assertTrue(order.matchesSearch("PARK"))
        // Main and 12 each match an address, but not the same one, so the search fails.
        assertFalse(order.matchesSearch("Main 12"))
        assertFalse(order.matchesSearch("Elm"))
    }

    @Test
    fun blankSearchMatchesAnOrderWithAddresses() {
        // A search of only a comma and spaces leaves no words, and the order still matches.
        assertTrue(order.matchesSearch(" , "))
    }
}
