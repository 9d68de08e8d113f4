/*
 * Builds an ACTION_SEND intent for the navigator's package. Its text is the navigator's
 * templateUri filled with the coordinates, and its MIME type is taken from the navigator's
 * templateType.
 */
package app.navigation.intents

import android.content.Context
import android.content.Intent
import com.priravik.remote.dto.Navigator

internal class ShareLocationIntent(
    private val navigator: Navigator,
    private val latitude: Double,
    private val longitude: Double
) : NavigatorIntent() {
    override fun createIntent(context: Context) =
        Intent().apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            setPackage(navigator.packageName)
            action = Intent.ACTION_SEND
            type = navigator.templateType
            putExtra(Intent.EXTRA_TEXT, formatUri(navigator.templateUri, latitude, longitude))
        }
}
