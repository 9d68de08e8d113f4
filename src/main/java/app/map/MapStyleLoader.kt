/*
 * Reads a whole map style JSON document from the app's bundled assets on the IO dispatcher. It
 * picks the night file when theme.isDark() is true and the day file otherwise.
 */
package app.map

import android.content.Context
import app.model.ThemeMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MapStyleLoader(private val context: Context) {

    suspend fun loadStyle(theme: ThemeMode): String {
        val fileName = when {
            theme.isDark() -> "map_night_styles.json"
            else -> "map_day_styles.json"
        }
        return withContext(Dispatchers.IO) {
            context.assets.open(fileName).bufferedReader().use { it.readText() }
        }
    }
}
