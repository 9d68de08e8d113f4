/*
 * Reads cached review types, turning an absent cache value into an empty list.
 */
package app.di.provider

class OrderReviewTypesProvider (
    private val memoryRepository: OrderReviewTypesCache
) {
    fun getCachedTypes(): List<OrderReviewType> = memoryRepository.get() ?: emptyList()
}
