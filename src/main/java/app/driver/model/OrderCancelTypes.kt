/*
 * Cancellation types for a zone; zone id and list may be null.
 */
package app.driver.model

data class OrderCancelTypes(
    val zoneId: String?,
    val types: List<KOrderCancelType>?
)
