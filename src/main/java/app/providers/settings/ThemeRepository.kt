/*
 * Returns the cached theme. On a miss, it reads preferences, falls back to light, and caches the
 * result so that later calls skip storage.
 */
package app.providers.settings

import app.model.ThemeMode

class ThemeRepository(
    private val localRepository: ThemeLocalRepository,
    private val memoryRepository: ThemeCacheRepository,
) {

    suspend fun loadTheme() =
        memoryRepository.get() ?: run {
            val theme = localRepository.getTheme() ?: ThemeMode.LightTheme.LIGHT
            memoryRepository.set(theme)
            theme
        }
}
