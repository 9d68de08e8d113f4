/*
 * Writes a non-null review type list through the shared cache wrapper.
 */
package app.di.provider

class OrderReviewTypesSaver (
    private val memoryRepository: OrderReviewTypesCache
) {
    fun save(types: List<OrderReviewType>) = memoryRepository.saveTypes(types)
}
