/*
 * Keeps the current SIP account in a CacheStore cache under "voip-account" and offers observe, get
 * and set over it; set and setAccount write the same entry.
 */
package voip.account

import app.cache2.Cache2
import app.cache2.CacheStore
import kotlinx.coroutines.flow.Flow

internal class AccountMemoryRepository(
    private val cacheStore: CacheStore
) : Cache2<SipData?> {

    private val accountCache = cacheStore.getOrCreate<SipData?>("voip-account")

    override fun observe(): Flow<SipData?> = accountCache.observe()

    override fun get(): SipData? = accountCache.get()

    fun setAccount(account: SipData?) {
        accountCache.set(account)
    }

    override fun set(value: SipData?) {
        setAccount(value)
    }
}
