/*
 * Dagger factory for ItemLoader: each get() calls both Providers and builds a new loader, so
 * nothing is cached here. The companion's create wraps the providers, while createLoader builds a
 * loader directly from dependencies that are already resolved.
 */
package app.fontscale

import javax.inject.Provider

class ItemLoaderProvider(
    private val localRepository: Provider<FontScaleRepository>,
    private val memoryRepository: Provider<FontScalePreference>
) : dagger.internal.Factory<ItemLoader> {
    override fun get(): ItemLoader = createLoader(
        localRepository.get(),
        memoryRepository.get()
    )

    companion object Factory {
        @JvmStatic
        fun create(
            localRepository: Provider<FontScaleRepository>,
            memoryRepository: Provider<FontScalePreference>
        ): ItemLoaderProvider {
            return ItemLoaderProvider(localRepository, memoryRepository)
        }

        fun createLoader(
            localRepository: FontScaleRepository,
            memoryRepository: FontScalePreference
        ): ItemLoader {
            return ItemLoader(localRepository, memoryRepository)
        }
    }
}
