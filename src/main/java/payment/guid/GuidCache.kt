/*
 * Cached GUID together with the account, method and sum it was made for.
 */
package payment.guid

import com.priravik.remote.dto.PaymentMethod

data class GuidCache(
    val accountId: Long?,
    val method: PaymentMethod,
    val sum: String,
    val guid: String,
)
