/*
 * Saves a new theme to preferences first and then to the cache, so cache observers see it only
 * after the preference write returns.
 */
package app.providers.settings

import app.model.ThemeMode

class ThemeUpdater(private val localRepository: ThemeLocalRepository, private val memoryRepository: ThemeCacheRepository) {

    suspend fun setTheme(theme: ThemeMode) =
        run {
            localRepository.setTheme(theme)
            memoryRepository.set(theme)
        }
}
