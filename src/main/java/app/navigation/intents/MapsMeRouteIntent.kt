/*
 * Builds an intent for the navigator's package with a route-building action, passing the
 * destination as the raw lat_to and lon_to double extras rather than through a URI template.
 */
package app.navigation.intents

import android.content.Context
import android.content.Intent
import com.priravik.remote.dto.Navigator

internal class MapsMeRouteIntent(
    private val navigator: Navigator,
    private val latitude: Double,
    private val longitude: Double
) : NavigatorIntent() {
    override fun createIntent(context: Context) =
        Intent().apply {
            // NEW_TASK allows starting this intent from a non-activity context.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            setPackage(navigator.packageName)
            action = "com.mapswithme.maps.pro.action.BUILD_ROUTE"
            putExtra("lat_to", latitude)
            putExtra("lon_to", longitude)
        }
}
