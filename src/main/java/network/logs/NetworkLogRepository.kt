/*
 * Exposes a list of network logs kept in a single cache store entry. Reads, writes and the
 * observable flow all go to that entry, and null means no logs are stored.
 */
package network.logs

import app.cache2.Cache2
import app.cache2.CacheStore
import kotlinx.coroutines.flow.Flow

class NetworkLogRepository(private val cacheStore: CacheStore) : Cache2<List<NetworkLog>?> {

    private val logStore: Cache2<List<NetworkLog>?> = cacheStore.getOrCreate(key = NETWORK_LOGS)

    override fun flow(): Flow<List<NetworkLog>?> {
        return logStore.flow()
    }

    override fun get(): List<NetworkLog>? {
        return logStore.get()
    }

    fun saveLogs(logs: List<NetworkLog>?) {
        logStore.set(value = logs)
    }

    /**
     * Routes through saveLogs so both ways of writing reach the same entry.
     */
    override fun set(value: List<NetworkLog>?) {
        saveLogs(logs = value)
    }

    companion object {
        private const val NETWORK_LOGS = "network-logs"
    }
}
