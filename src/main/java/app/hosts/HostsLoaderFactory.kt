/*
 * Dagger factory for HostsLoader. The three use-case dependencies are handed over as Provider
 * objects and stay unresolved here. The stores and configuration are resolved on each get call, so
 * when the use cases are obtained is left to HostsLoader.
 */
package app.hosts

import javax.inject.Provider
import app.base_id.GetBaseId
import app.config.AppConfig
import app.mcc.GetMcc
import dagger.internal.Factory

class HostsLoaderFactory(
    private val getBaseIdProvider: Provider<GetBaseId>,
    private val getMccProvider: Provider<GetMcc>,
    private val getRemoteHostsProvider: Provider<GetRemoteHosts>,
    private val localRepository: Provider<LocalHostsStore>,
    private val memoryRepository: Provider<LoginRequest>,
    private val configurationApk: Provider<AppConfig>
) : Factory<HostsLoader> {
    /**
     * Each get yields a new HostsLoader. Its stored host list goes through the LoginRequest
     * instance, so sharing across loaders depends on that provider returning the same object.
     */
    override fun get(): HostsLoader = createLoader(
        getBaseIdProvider = getBaseIdProvider,
        getMccProvider = getMccProvider,
        getRemoteHostsProvider = getRemoteHostsProvider,
        localRepository = localRepository.get(),
        memoryRepository = memoryRepository.get(),
        configurationApk = configurationApk.get()
    )

    companion object {
        // Plain constructor wrapper taking resolved stores and configuration but unresolved
        // use-case providers, matching what the HostsLoader constructor expects.
        fun createLoader(
            getBaseIdProvider: Provider<GetBaseId>,
            getMccProvider: Provider<GetMcc>,
            getRemoteHostsProvider: Provider<GetRemoteHosts>,
            localRepository: LocalHostsStore,
            memoryRepository: LoginRequest,
            configurationApk: AppConfig
        ): HostsLoader = HostsLoader(
            getBaseIdProvider = getBaseIdProvider,
            getMccProvider = getMccProvider,
            getRemoteHostsProvider = getRemoteHostsProvider,
            localRepository = localRepository,
            memoryRepository = memoryRepository,
            configurationApk = configurationApk
        )

        // This static entry only stores the six providers, and nothing is resolved until get is
        // called.
        @JvmStatic
        fun create(
            getBaseIdProvider: Provider<GetBaseId>,
            getMccProvider: Provider<GetMcc>,
            getRemoteHostsProvider: Provider<GetRemoteHosts>,
            localRepository: Provider<LocalHostsStore>,
            memoryRepository: Provider<LoginRequest>,
            configurationApk: Provider<AppConfig>
        ): HostsLoaderFactory = HostsLoaderFactory(
            getBaseIdProvider = getBaseIdProvider,
            getMccProvider = getMccProvider,
            getRemoteHostsProvider = getRemoteHostsProvider,
            localRepository = localRepository,
            memoryRepository = memoryRepository,
            configurationApk = configurationApk
        )
    }
}
