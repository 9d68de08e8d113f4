/*
 * Delegates every read and write of the order review type list to a cache the store supplies under
 * a fixed key; set routes through saveTypes, and null is passed on unchanged.
 */
package app.di.provider

import app.cache2.Cache2
import app.cache2.CacheStore
import kotlinx.coroutines.flow.Flow

class OrderReviewTypesCache(
    private val cacheStore: CacheStore
) : Cache2<List<OrderReviewType>> {

    private val cache: Cache2<List<OrderReviewType>> =
            cacheStore.getOrCreate("order-review-type-list")

    override fun asFlow(): Flow<List<OrderReviewType>?> =
        cache.asFlow()

    override fun get(): List<OrderReviewType>? = cache.get()

    override fun set(value: List<OrderReviewType>?) = saveTypes(value)

    fun saveTypes(types: List<OrderReviewType>?) {
        cache.set(types)
    }
}
