/*
 * Holds the vibration flag as a nullable Boolean in a cache store entry, where the loader and flow
 * code read null as not yet loaded.
 */
package app.vibration

import app.cache2.Cache2
import app.cache2.CacheStore
import kotlinx.coroutines.flow.Flow

class VibrationSetting(private val cacheStore: CacheStore) : Cache2<Boolean?> {

    private val enabledSetting = cacheStore.getOrCreate<Boolean>(
        key = "enabled-vibrate"
    )

    override fun observe(): Flow<Boolean?> = enabledSetting.observe()

    override fun get(): Boolean? = enabledSetting.get()

    /**
     * Forwards to setEnabled, so both entry points write the same cache entry.
     */
    override fun set(value: Boolean?) = setEnabled(value)

    fun setEnabled(value: Boolean?) {
        enabledSetting.set(value)
    }
}
