package app.position

import app.cache2.CacheStore
import dagger.internal.Factory
import javax.inject.Provider

/** Builds the position cache (PositionCacheRepository) over the app's cache store; all share its one "current-position" entry. */
class PositionSourceFactory(private val cacheStoreProvider: Provider<CacheStore>) : Factory<PositionCacheRepository> {

    override fun get(): PositionCacheRepository = PositionCacheRepository(cacheStoreProvider.get())

    companion object {
        @JvmStatic
        fun create(cacheStoreProvider: Provider<CacheStore>): PositionSourceFactory = PositionSourceFactory(cacheStoreProvider)
    }
}
