/*
 * Checks that a CacheStore hands out one holder per key and scope, that a seed fills a holder only
 * when it is created, and that the default, session and persistent scopes keep separate values for
 * one key.
 */
package app.cache2

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class CacheStoreTest {

    @Test
    fun oneKeyIsOneHolderPerScopeAndASeedOnlyFillsANewHolder() = runBlocking {
        val store = CacheStore()
        val first = store.getOrCreate("k", "seed")
        first.set("changed")

        assertSame(first, store.createCache<String>("k"))
        assertEquals("changed", store.getOrCreate("k", "other").get())
        assertEquals("changed", first.observe().first())

        assertNull(store.sessionCache<String>("k").get())
        assertNull(store.getOrCreate<String>("k", scope = CacheScope.Persistent).get())
    }
}
