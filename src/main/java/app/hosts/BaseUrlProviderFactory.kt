package app.hosts

import Ti.a_2
import app.config.AppConfig

class BaseUrlProviderFactory(
    private val memoryRepository: a_2<LoginRequest>,
    private val configurationApk: a_2<AppConfig>
) : gh.d_2<BaseUrlProvider> {
    /**
     * Each call resolves both dependencies and builds a new BaseUrlProvider; nothing is cached
     * here.
     */
    override fun get(): BaseUrlProvider = createProvider(
        memoryRepository = memoryRepository.get(),
        configurationApk = configurationApk.get()
    )

    companion object {
        fun createProvider(
            memoryRepository: LoginRequest,
            configurationApk: AppConfig
        ): BaseUrlProvider = BaseUrlProvider(memoryRepository, configurationApk)

        // Lets Java callers use create without going through Companion.
        @JvmStatic
        fun create(
            memoryRepository: a_2<LoginRequest>,
            configurationApk: a_2<AppConfig>
        ): BaseUrlProviderFactory = BaseUrlProviderFactory(memoryRepository, configurationApk)
    }
}
