/*
 * Builds an ACTION_VIEW intent for the navigator's package whose data is a route URI. The URI is a
 * car route from the application's last known location when there is one, and otherwise the
 * navigator's own templateUri.
 */
package app.navigation.intents

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.PriravikApplication as DriverApplication
import com.priravik.remote.dto.Navigator

internal class TwoGisRouteIntent(
    private val navigator: Navigator,
    private val latitude: Double,
    private val longitude: Double
) : NavigatorIntent() {
    override fun createIntent(context: Context) =
        Intent().apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            setPackage(navigator.packageName)
            action = Intent.ACTION_VIEW

            val location = DriverApplication.lastLocation
            // при известном местоположении маршрут строится от него
            val formatUri =
                if (location != null)
                    ("https://2gis.ru/routeSearch/rsType/car/from/" + location.getLongitude() + ","
                            + location.getLatitude() + "/to/%2\$f,%1\$f")
                else
                    navigator.templateUri

            // Here formatUri calls the inherited method even though a local val shares the name;
            // %2$f takes longitude and %1$f latitude, so a target of 55.75, 37.62 ends the URI as
            // /to/37.620000,55.750000, matching the longitude-first origin.
            data = Uri.parse(formatUri(formatUri, latitude, longitude))
        }
}
