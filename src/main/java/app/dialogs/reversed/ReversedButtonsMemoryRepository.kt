/*
 * Implements Cache2<Boolean> by forwarding observe, get and set to a named cache taken from the
 * CacheStore. The use cases treat null as nothing cached yet.
 */
package app.dialogs.reversed

import app.cache2.Cache2
import app.cache2.CacheStore
import kotlinx.coroutines.flow.Flow

class ReversedButtonsMemoryRepository(
    private val cacheStore: CacheStore
) : Cache2<Boolean> {

    /**
     * Looked up once, at construction, under a fixed name.
     */
    private val dialogCache: Cache2<Boolean> = cacheStore.getOrCreate("reversed-buttons-dialog")

    override fun observe(): Flow<Boolean?> {
        return dialogCache.observe()
    }

    override fun get(): Boolean? {
        return dialogCache.get()
    }

    override fun set(value: Boolean?) {
        dialogCache.set(value)
    }

}
