/*
 * Wraps the cache named "chat-contact-method" from the given CacheStore and forwards observe, get
 * and set to it, so readers and writers holding this repository share one observable value.
 */
package app.chat.contact

import app.cache2.CacheStore
import app.cache2.Cache as ObservableCache
import kotlinx.coroutines.flow.Flow

/**
 * Keeps contact method in memory to get updates.
 */
class ContactMethodMemoryRepository(cacheStore: CacheStore) : ObservableCache<ListOption> {
    private val memoryCache: ObservableCache<ListOption> = cacheStore.getOrCreate("chat-contact-method")

    override fun observe(): Flow<ListOption?> = memoryCache.observe()

    override fun get(): ListOption? = memoryCache.get()

    fun setContactMethod(method: ListOption?) {
        memoryCache.set(method)
    }

    /**
     * This is the same write as setContactMethod, and null is forwarded unchanged.
     */
    override fun set(value: ListOption?) {
        setContactMethod(value)
    }
}
