/*
 * Presents the single "use-voip" Boolean cache entry as a Cache2 of its own. observe, get and set
 * all delegate to that entry.
 */
package app.network.builder

import app.cache2.Cache2
import app.cache2.CacheStore

class VoipSetting(private val cacheStore: CacheStore) : Cache2<Boolean> {
    /**
     * Looked up once when the object is constructed, then reused by every call.
     */
    private val useVoip: Cache2<Boolean> = cacheStore.getOrCreate(
        key = "use-voip"
    )

    override fun observe() = useVoip.observe()
    override fun get(): Boolean? = useVoip.get()

    override fun set(useVoip: Boolean?) {
        this.useVoip.set(useVoip)
    }
}
