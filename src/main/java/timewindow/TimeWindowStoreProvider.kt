/*
 * Dagger factory that creates a new TimeWindowStore on each get() from the CacheStore its provider
 * returns; createStore does the same from a given CacheStore.
 */
package timewindow

import app.cache2.CacheStore
import dagger.internal.Factory
import javax.inject.Provider

class TimeWindowStoreProvider(private val cacheStoreProvider: Provider<CacheStore>) : Factory<TimeWindowStore> {
    companion object {
        @JvmStatic
        fun create(cacheStoreProvider: Provider<CacheStore>) = TimeWindowStoreProvider(cacheStoreProvider)

        fun createStore(cacheStore: CacheStore) = TimeWindowStore(cacheStore)
    }

    override fun get() = createStore(cacheStoreProvider.get())
}
