/*
 * Resolves the map style URL for a theme by reading either a dark or a light system parameter, and
 * returns null when that parameter or its value is missing.
 */
package map

import app.map.RequestExecutor
import app.memory.SystemParameterSource
import app.model.ThemeMode

class MapStyleUrlProvider(
    private val getMemorySystemParameter: SystemParameterSource
) : RequestExecutor {
    override suspend fun execute(themeMode: ThemeMode): String? {
        return if (themeMode.isDark()) {
            getMemorySystemParameter.getParameter("MAP_DARK_STYLE_URL")?.value
        } else {
            getMemorySystemParameter.getParameter("MAP_LIGHT_STYLE_URL")?.value
        }
    }
}
