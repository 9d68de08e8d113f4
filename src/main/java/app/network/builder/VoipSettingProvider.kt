package app.network.builder

import app.cache2.CacheStore

class VoipSettingProvider(
    private val cacheStore: Ti.a_2<CacheStore>,
) : gh.d_2<VoipSetting> {
    /**
     * Each call builds a new VoipSetting over the store returned by cacheStore.get() at that
     * moment.
     */
    override fun get(): VoipSetting {
        return newInstance(cacheStore.get())
    }

    companion object {
        @JvmStatic
        fun create(cacheStore: Ti.a_2<CacheStore>): VoipSettingProvider {
            return VoipSettingProvider(cacheStore)
        }

        fun newInstance(cacheStore: CacheStore): VoipSetting {
            return VoipSetting(cacheStore)
        }
    }
}
