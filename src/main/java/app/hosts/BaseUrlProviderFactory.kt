/*
 * Dagger factory that builds a BaseUrlProvider, pulling each dependency from its Provider on every
 * get call.
 */
package app.hosts

import javax.inject.Provider
import app.config.AppConfig
import dagger.internal.Factory

class BaseUrlProviderFactory(
    private val memoryRepository: Provider<LoginRequest>,
    private val configurationApk: Provider<AppConfig>
) : Factory<BaseUrlProvider> {
    /**
     * Each call resolves both providers again and builds a new BaseUrlProvider, so no instance is
     * cached here.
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

        // This static entry only wraps the providers, and resolving them waits until get.
        @JvmStatic
        fun create(
            memoryRepository: Provider<LoginRequest>,
            configurationApk: Provider<AppConfig>
        ): BaseUrlProviderFactory = BaseUrlProviderFactory(memoryRepository, configurationApk)
    }
}
