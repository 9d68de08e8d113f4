/*
 * Resolves one system parameter by key through a fallback chain. It reads the in-memory cache
 * first, goes to the remote endpoint when the cache holds nothing, and uses the list from
 * getFbSystemParameters when the key is still missing. This class only reads the cache;
 * ParametersRefresherImpl.refresh is what fills it.
 */
package app.memory

import app.cache.baseid.BaseId
import app.cache.baseid.SuspendAction
import app.settings.country.MccProvider

class CachedParameterRepository(
    private val getBaseId: SuspendAction,
    private val getMcc: MccProvider,
    private val getFbSystemParameters: RemoteConfigLoader,
    private val memoryRepository: SystemParametersCache,
    private val remoteRepository: RemoteParametersRepository,
) : ParameterRepository {

    override suspend fun getParameter(key: String): SystemParameter? {
        val memoryResult: List<SystemParameter>? = memoryRepository.get()

        // A null cache means nothing has been stored yet or the last refresh stored null; a remote
        // hit is returned but never written back.
        if (memoryResult == null) {
            return fetchParameterFromRemote(key)
        }

        val memoryLookup: SystemParameter? = memoryResult.findByKey(key)
        // A loaded cache that lacks the key skips the network and goes straight to the config
        // list.
        if (memoryLookup == null) {
            return findInSystemParameters(key)
        }

        return memoryLookup
    }

    private suspend fun findInSystemParameters(key: String): SystemParameter? {
        val systemParameters: List<SystemParameter> = getFbSystemParameters.loadParameters()
        return systemParameters.findByKey(key)
    }

    private suspend fun fetchParameterFromRemote(key: String): SystemParameter? {
        val baseId = getBaseId.execute()
        val mcc = getMcc.execute()
        val fromRemote: List<SystemParameter>? = remoteRepository.fetchParameters(baseId, mcc)
        if (fromRemote == null) {
            return findInSystemParameters(key)
        }
        val fromRemoteLookup = fromRemote.findByKey(key)
        return fromRemoteLookup ?: findInSystemParameters(key)
    }
}
