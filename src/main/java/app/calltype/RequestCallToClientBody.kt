/*
 * Serializable request body for a client call on an order; clientId may be null.
 */
package app.calltype

import kotlinx.serialization.Serializable

@Serializable
data class RequestCallToClientBody(
    val calltype: String,
    val orderId: Long,
    val clientId: Int?,
)
