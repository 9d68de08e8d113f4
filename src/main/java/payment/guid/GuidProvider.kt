/*
 * Returns the stored GUID while account, method and sum match the single GuidStore entry, and
 * otherwise makes a new one.
 */
package payment.guid

import com.priravik.remote.dto.PaymentMethod
import java.util.UUID

class GuidProvider(private val memoryRepository: GuidStore) {

    fun getOrCreateGuid(accountId: Long?, method: PaymentMethod, sum: String): String {
        val cache = memoryRepository.get()
        // For example, account 5 with sum "100" twice gives one GUID; a later call with sum "200"
        // makes and stores a new one, replacing the first.
        return if (cache != null && cache.accountId == accountId && cache.method == method && cache.sum == sum) {
            cache.guid
        } else {
            val newGuid = UUID.randomUUID().toString()
            memoryRepository.saveGuid(GuidCache(accountId, method, sum, newGuid))
            newGuid
        }
    }
}
