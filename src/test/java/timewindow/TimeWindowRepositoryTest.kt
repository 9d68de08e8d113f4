/*
 * Builds a writer and a repository over two stores made from one CacheStore, so what the writer
 * puts in the cache is what the repository reads back. The tests cover the default window, a
 * written window, a null write and a value of the wrong type.
 */
package timewindow

import app.cache2.CacheStore
import org.junit.Assert.assertEquals
import org.junit.Test

/** The arrival-time window that the server sends is kept for the arrival-time screens. */
class TimeWindowRepositoryTest {
    private val cacheStore = CacheStore()
    private val writer = TimeWindowWriterProvider.createWriter(TimeWindowStoreProvider.createStore(cacheStore))
    /**
     * This second store object still sees the writer's value, so the window lives in the shared
     * CacheStore, not in the store object.
     */
    private val repository = TimeWindowRepositoryProvider.createRepository(TimeWindowStoreProvider.createStore(cacheStore))

    @Test
    fun storedWindowIsReadBackAndNullFallsBackToDefault() {
        // Before any write, the window is the default of 5 and 15.
        assertEquals(TimeWindow(5, 15), repository.getTimeWindow())

        writer.write(ArrivalTimeProvider(3, 40))
        assertEquals(3, repository.getTimeWindow().default)
        assertEquals(40, repository.getTimeWindow().max)

        // Writing null clears the window, and the default comes back.
        writer.write(null)
        assertEquals(TimeWindow(5, 15), repository.getTimeWindow())
    }

    @Test(expected = ClassCastException::class)
    fun storeRejectsValuesThatAreNoWindow() {
        // Setting a String instead of a window throws ClassCastException.
        TimeWindowStoreProvider.createStore(cacheStore).set("10-20")
    }
}
