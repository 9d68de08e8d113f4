package app.vibration

import app.cache2.CacheStore

class VibrationSettingProvider(
    private val cacheStore: Ti.a_2<CacheStore>,
) : gh.d_2<VibrationSetting> {

    /**
     * Each call builds a new VibrationSetting, which then gets its entry from getOrCreate with the
     * fixed key.
     */
    override fun get(): VibrationSetting =
        newInstance(
            cacheStore = cacheStore.get(),
        )

    companion object {
        @JvmStatic
        fun create(cacheStore: Ti.a_2<CacheStore>): VibrationSettingProvider =
            VibrationSettingProvider(cacheStore)

        fun newInstance(cacheStore: CacheStore): VibrationSetting =
            VibrationSetting(cacheStore)
    }
}
