/*
 * Holds a nullable voice-enabled flag in the cache entry "enabled-voice". get, set and observe all
 * forward to that entry, and setEnabled is the same as set.
 */
package app.provider4

import app.cache2.CacheStore
import app.cache2.Cache2 as CachedValue
import kotlinx.coroutines.flow.Flow

class VoiceEnabledCacheSetting(private val cacheStore: CacheStore) : CachedValue<Boolean?> {
    /**
     * The entry is looked up or created once, at construction, and reused for every call.
     */
    private val enabledSetting = cacheStore.getOrCreate<Boolean>("enabled-voice")
    override fun get(): Boolean? = enabledSetting.get()
    override fun set(enabled: Boolean?) = enabledSetting.set(enabled)

    fun setEnabled(enabled: Boolean?) = set(enabled)

    override fun observe(): Flow<Boolean?> = enabledSetting.observe()
}
