/*
 * Drives the coordinator from NextOrderCoordinatorProvider with UpdateEx next-order infos and
 * watches the NextOrderCache it writes to. The cache fills asynchronously, so tests poll it every
 * 5 ms for up to 3 seconds instead of reading it right after update. Together the tests show four
 * things. A different order empties the cache before the new one is saved. Offering the old order
 * again during that empty pause restores it. Clear empties the cache. The same order is then not
 * saved again.
 */
package nextorder

import app.cache2.CacheStore
import com.priravik.remote.dto.UpdateExResponse
import com.priravik.remote.dto.order.OrderFullInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The next order that UpdateEx offers reaches the next-order cache, which the offer screen shows. */
@RunWith(RobolectricTestRunner::class)
class NextOrderCoordinatorTest {

    private val cache = NextOrderCache(CacheStore())
    private val coordinator: NextOrderHandler = NextOrderCoordinatorProvider.createCoordinator(cache)

    private fun next(id: Long, price: String) = UpdateExResponse.NextOrderInfo().apply {
        orderId = id
        priceString = price
        orderAccept = 1
    }

    /**
     * Returns the first value that satisfies until, or whatever the cache holds at the deadline,
     * so a timeout shows up as a failed assertion and not an exception.
     */
    private fun awaitCache(timeoutMs: Long = 3000, until: (OrderFullInfo?) -> Boolean): OrderFullInfo? {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            val value = cache.get()
            if (until(value)) return value
            Thread.sleep(5)
        }
        return cache.get()
    }

    @Test
    fun offeredOrderIsSavedWithItsPrice() {
        coordinator.update(next(7, "12.50"))

        val saved = awaitCache { it != null }
        assertEquals(7L, saved?.orderId)
        assertEquals("12.50", saved?.priceDetailsBlock?.priceInfo?.priceString)
    }

    @Test
    fun anotherOrderReplacesTheOfferAfterAnEmptyPause() {
        coordinator.update(next(7, "12.50"))
        awaitCache { it?.orderId == 7L }

        val seen = mutableListOf<Long?>()
        coordinator.update(next(8, "20.00"))
        val end = System.currentTimeMillis() + 3000
        while (System.currentTimeMillis() < end && cache.get()?.orderId != 8L) {
            val id = cache.get()?.orderId
            // Records only changes of value, so the list becomes the sequence of distinct states
            // the cache passed through while switching.
            if (seen.lastOrNull() != id || seen.isEmpty()) seen.add(id)
            Thread.sleep(5)
        }
        seen.add(cache.get()?.orderId)

        // Order 7 may still be seen at first and is filtered out. What remains must be an empty
        // cache and then 8, which proves the pause happens.
        assertEquals(listOf(null, 8L), seen.distinct().filter { it != 7L })
    }

    @Test
    fun theOfferComesBackWhenItIsOfferedAgainDuringThePause() {
        coordinator.update(next(7, "12.50"))
        awaitCache { it?.orderId == 7L }

        coordinator.update(next(8, "20.00"))
        awaitCache { it == null }
        coordinator.update(next(7, "12.50"))

        assertEquals(7L, awaitCache { it != null }?.orderId)
    }

    @Test
    fun clearEmptiesTheCacheAndTheSameOrderIsNotOfferedAgain() {
        coordinator.update(next(7, "12.50"))
        awaitCache { it != null }

        coordinator.clear()
        assertNull(cache.get())

        coordinator.update(next(7, "12.50"))
        // There is no change to poll for, so the test waits a fixed 400 ms and checks the cache
        // stayed empty.
        Thread.sleep(400)
        assertNull(cache.get())
    }
}
