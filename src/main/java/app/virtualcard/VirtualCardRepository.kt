/*
 * Backs Cache2 with one VirtualCard cache fetched from the CacheStore under the fixed
 * "virtual-card" key at construction. The flow, get and set calls delegate to that cache.
 */
package app.virtualcard

import app.cache2.Cache2
import app.cache2.CacheStore

class VirtualCardRepository(
    private val cacheStore: CacheStore
) : Cache2<VirtualCard> {

    private val cache = cacheStore.getOrCreate<VirtualCard>(
        key = "virtual-card"
    )

    override fun flow() = cache.flow()

    override fun get() = cache.get()

    override fun set(value: VirtualCard?) {
        cache.set(value)
    }
}
