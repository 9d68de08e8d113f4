/*
 * Dagger-style factory for VoiceEnabledCacheSetting. Each get fetches the cache store from its
 * provider and builds a new setting around it.
 */
package app.provider4

import app.cache2.CacheStore
import javax.inject.Provider
import dagger.internal.Factory

class VoiceEnabledSettingProvider(private val cacheStore: Provider<CacheStore>) :
    Factory<VoiceEnabledCacheSetting> {
    override fun get(): VoiceEnabledCacheSetting = wrap(cacheStore.get())

    companion object {
        @JvmStatic
        fun create(cacheStore: Provider<CacheStore>): VoiceEnabledSettingProvider = VoiceEnabledSettingProvider(cacheStore)

        // Builds the setting directly from a store, with no provider involved.
        fun wrap(cacheStore: CacheStore): VoiceEnabledCacheSetting = VoiceEnabledCacheSetting(cacheStore)
    }
}
