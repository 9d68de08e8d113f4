/*
 * Dagger factory that takes ConnectionCache from its provider on each get() and wraps it in a new
 * ConfigProvider, which then observes that cache's connection.
 */
package app.connection

import dagger.internal.Factory
import javax.inject.Provider

class ConfigProviderFactory(private val memoryRepository: Provider<ConnectionCache>) :
    Factory<ConfigProvider> {
    override fun get(): ConfigProvider = createConfig(
        memoryRepository.get()
    )

    companion object {
        @JvmStatic
        fun create(memoryRepository: Provider<ConnectionCache>): ConfigProviderFactory =
            ConfigProviderFactory(memoryRepository)

        fun createConfig(memoryRepository: ConnectionCache): ConfigProvider =
            ConfigProvider(memoryRepository)
    }
}
