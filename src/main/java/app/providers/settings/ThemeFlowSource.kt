/*
 * Builds a cold theme stream that runs again on each collection. If the cache is empty, it first
 * loads the theme from preferences, using light when nothing is stored. It then relays every cache
 * update.
 */
package app.providers.settings

import app.model.ThemeMode
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

class ThemeFlowSource(
    private val localRepository: ThemeLocalRepository,
    private val memoryRepository: ThemeCacheRepository,
) {

    fun observeTheme() = flow {
        if (memoryRepository.get() == null) {
            localRepository.getTheme()
                .let { memoryRepository.set(it ?: ThemeMode.LightTheme.LIGHT) }
        }
        emitAll(ThemeFlowWrapper(memoryRepository.observe()))
    }
}
