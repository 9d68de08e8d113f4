package app.provider4

import app.cache2.CacheStore

class VoiceEnabledSettingProvider(private val cacheStore: Ti.a_2<CacheStore>) :
    gh.d_2<VoiceEnabledCacheSetting> {
    /**
     * Each call builds a new VoiceEnabledCacheSetting, which looks up "enabled-voice" in the cache
     * store again.
     */
    override fun get(): VoiceEnabledCacheSetting = wrap(cacheStore.get())

    companion object {
        @JvmStatic
        fun create(cacheStore: Ti.a_2<CacheStore>): VoiceEnabledSettingProvider = VoiceEnabledSettingProvider(cacheStore)

        fun wrap(cacheStore: CacheStore): VoiceEnabledCacheSetting = VoiceEnabledCacheSetting(cacheStore)
    }
}
