/*
 * Factory for VoipSetting. create stores a Provider of the CacheStore. Each get() resolves it and
 * builds a new VoipSetting, which looks up its cache entry during construction.
 */
package app.network.builder

import app.cache2.CacheStore
import javax.inject.Provider
import dagger.internal.Factory

class VoipSettingProvider(
    private val cacheStore: Provider<CacheStore>,
) : Factory<VoipSetting> {
    override fun get(): VoipSetting {
        return newInstance(cacheStore.get())
    }

    companion object {
        @JvmStatic
        fun create(cacheStore: Provider<CacheStore>): VoipSettingProvider {
            return VoipSettingProvider(cacheStore)
        }

        /**
         * Constructs a VoipSetting directly from a CacheStore the caller already holds.
         */
        fun newInstance(cacheStore: CacheStore): VoipSetting {
            return VoipSetting(cacheStore)
        }
    }
}
