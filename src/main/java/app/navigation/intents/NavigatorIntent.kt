/*
 * Serves as the base for intents that send a navigation app to a target point. forNavigator picks
 * the subclass by the navigator's code, and subclasses that use templates fill them through
 * formatUri.
 */
package app.navigation.intents

import android.content.Context
import android.content.Intent
import com.priravik.remote.dto.Navigator
import java.util.Locale

abstract class NavigatorIntent {
    abstract fun createIntent(context: Context): Intent

    /**
     * Locale.ENGLISH keeps the decimal separator a dot; latitude is argument 1 and longitude
     * argument 2, so "%1$f,%2$f" with 55.75, 37.62 gives "55.750000,37.620000".
     */
    protected fun formatUri(templateUri: String, latitude: Double, longitude: Double): String =
        String.format(Locale.ENGLISH, templateUri, latitude, longitude)

    companion object {
        fun forNavigator(navigator: Navigator, latitude: Double, longitude: Double): NavigatorIntent {
            // Codes match case-sensitively; cityguide and bGEO both share text, and any unknown
            // code falls back to a plain view intent.
            return when (navigator.code) {
                "cityguide" -> ShareLocationIntent(navigator, latitude, longitude)
                "mapsme" -> MapsMeRouteIntent(navigator, latitude, longitude)
                "2gis" -> TwoGisRouteIntent(navigator, latitude, longitude)
                "bGEO" -> ShareLocationIntent(navigator, latitude, longitude)
                else -> ViewRouteIntent(navigator, latitude, longitude)
            }
        }
    }
}
