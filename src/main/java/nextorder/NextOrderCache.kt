/*
 * Typed view over the CacheStore entry keyed "next-order". flow(), get(), save() and set() all
 * work on that one entry, set forwards to save, and saving null clears the stored order.
 */
package nextorder

import app.cache2.Cache2
import app.cache2.CacheStore
import kotlinx.coroutines.flow.Flow
import com.priravik.remote.dto.order.OrderFullInfo

class NextOrderCache(
	private val cacheStore: CacheStore
) : Cache2<OrderFullInfo?> {
	private val nextOrderCache = cacheStore.getOrCreate<OrderFullInfo>("next-order")

	override fun flow(): Flow<OrderFullInfo?> = nextOrderCache.flow()

	override fun get(): OrderFullInfo? {
		return nextOrderCache.get() as OrderFullInfo?
	}

	fun save(fullInfo: OrderFullInfo?) {
		nextOrderCache.set(fullInfo)
	}

	override fun set(item: OrderFullInfo?) {
		save( item)
	}
}
