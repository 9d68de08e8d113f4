/*
 * Builds the host list once by merging remote, stored and configured hosts in that priority order,
 * then keeps it in memoryRepository so later calls return it directly.
 */
package app.hosts

import app.base_id.GetBaseId
import app.config.AppConfig
import app.di.getValue
import app.mcc.GetMcc
import app.model.Language
import javax.inject.Provider

class HostsLoader(
    private val getBaseIdProvider: Provider<GetBaseId>,
    private val getMccProvider: Provider<GetMcc>,
    private val getRemoteHostsProvider: Provider<GetRemoteHosts>,
    private val localRepository: LocalHostsStore,
    private val memoryRepository: LoginRequest,
    private val configurationApk: AppConfig
) : ShowTypeController {
    private val getBaseId: GetBaseId by getBaseIdProvider
    private val getMcc: GetMcc by getMccProvider
    private val getRemoteHosts: GetRemoteHosts by getRemoteHostsProvider

    override suspend fun loadHosts(): List<String> {
        // Hosts already held in memory are returned without reloading
        memoryRepository.getHosts()?.let { return it }

        // A missing base ID is passed on as null rather than stopping the load.
        val baseId = getBaseId.execute()?.value
        val remoteHosts = getRemoteHosts.getHosts(baseId, getMcc(), Language.current)
        val localHosts = localRepository.loadStoredHosts().orEmpty()
        val apkHosts = configurationApk.baseUrls
        // Order sets priority and duplicates are kept: remote ["a"], local ["b","a"] and apk ["c"]
        // give ["a","b","a","c"].
        val actualHosts = remoteHosts + localHosts + apkHosts

        memoryRepository.setHosts(actualHosts)

        return actualHosts
    }
}
