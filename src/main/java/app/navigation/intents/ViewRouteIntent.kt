/*
 * Builds the default ACTION_VIEW intent for a navigator with no dedicated subclass. Its data is
 * the navigator's templateUri filled with latitude and longitude, and it is sent to that
 * navigator's package.
 */
package app.navigation.intents

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.priravik.remote.dto.Navigator

internal class ViewRouteIntent(
    private val navigator: Navigator,
    private val latitude: Double,
    private val longitude: Double
) : NavigatorIntent() {
    override fun createIntent(context: Context) =
        Intent().apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            setPackage(navigator.packageName)
            action = Intent.ACTION_VIEW
            data = Uri.parse(formatUri(navigator.templateUri, latitude, longitude))
        }
}
