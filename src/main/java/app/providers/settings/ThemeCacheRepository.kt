/*
 * Wraps the single "app-theme" cache entry, passing reads, writes and observation straight to it;
 * a null value means no theme has been cached yet.
 */
package app.providers.settings

import app.cache2.Cache2
import app.cache2.CacheStore
import app.model.ThemeMode

class ThemeCacheRepository(private val cacheStore: CacheStore) : Cache2<ThemeMode?> {

    private val themeStore = cacheStore.getOrCreate<ThemeMode?>("app-theme")

    override fun observe() = themeStore.observe()

    override fun get() = themeStore.get()

    override fun set(value: ThemeMode?) =
        themeStore.set(value)
}
