package app.hosts

import Ti.a_2
import app.base_id.GetBaseId
import app.config.AppConfig
import app.mcc.GetMcc

/**
 * Builds a new HostsLoader on each get().
 */
class HostsLoaderFactory(
    private val getBaseIdProvider: a_2<GetBaseId>,
    private val getMccProvider: a_2<GetMcc>,
    private val getRemoteHostsProvider: a_2<GetRemoteHosts>,
    private val localRepository: a_2<LocalHostsStore>,
    private val memoryRepository: a_2<LoginRequest>,
    private val configurationApk: a_2<AppConfig>
) : gh.d_2<HostsLoader> {
    /**
     * The three use-case providers are handed over unresolved, and HostsLoader resolves them
     * through property delegation. The store, memory and config are resolved here, when get() is
     * called.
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
        fun createLoader(
            getBaseIdProvider: a_2<GetBaseId>,
            getMccProvider: a_2<GetMcc>,
            getRemoteHostsProvider: a_2<GetRemoteHosts>,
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

        // Lets Java code call create without the Companion qualifier. It wraps the providers
        // without resolving any of them.
        @JvmStatic
        fun create(
            getBaseIdProvider: a_2<GetBaseId>,
            getMccProvider: a_2<GetMcc>,
            getRemoteHostsProvider: a_2<GetRemoteHosts>,
            localRepository: a_2<LocalHostsStore>,
            memoryRepository: a_2<LoginRequest>,
            configurationApk: a_2<AppConfig>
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
