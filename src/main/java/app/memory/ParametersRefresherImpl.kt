/*
 * Reloads the parameter cache from the remote endpoint, keyed by the current base id and MCC.
 */
package app.memory

import app.cache.baseid.BaseId
import app.cache.baseid.SuspendAction
import app.settings.country.MccProvider

class ParametersRefresherImpl(
    private val getBaseId: SuspendAction,
    private val getMcc: MccProvider,
    private val memoryRepository: SystemParametersCache,
    private val remoteRepository: RemoteParametersRepository,
) : ParametersRefresher {

    override suspend fun refresh() {
        val baseId = getBaseId.execute()
        val mcc = getMcc.execute()
        val fetched: List<SystemParameter>? = remoteRepository.fetchParameters(baseId, mcc)
        // A failed fetch stores null, which sends the next CachedParameterRepository.getParameter
        // to the network again.
        memoryRepository.storeParameters(fetched)
    }
}
