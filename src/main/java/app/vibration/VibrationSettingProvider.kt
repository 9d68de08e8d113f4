/*
 * Supplies VibrationSetting for dependency injection, resolving the cache store from its provider.
 */
package app.vibration

import app.cache2.CacheStore
import javax.inject.Provider
import dagger.internal.Factory

class VibrationSettingProvider(
    private val cacheStore: Provider<CacheStore>,
) : Factory<VibrationSetting> {

    /**
     * Each call constructs a new VibrationSetting, which looks up its entry under a fixed key in
     * the resolved store.
     */
    override fun get(): VibrationSetting =
        newInstance(
            cacheStore = cacheStore.get(),
        )

    companion object {
        @JvmStatic
        fun create(cacheStore: Provider<CacheStore>): VibrationSettingProvider =
            VibrationSettingProvider(cacheStore)

        // Builds directly from an already resolved cache store, bypassing the provider.
        fun newInstance(cacheStore: CacheStore): VibrationSetting =
            VibrationSetting(cacheStore)
    }
}
