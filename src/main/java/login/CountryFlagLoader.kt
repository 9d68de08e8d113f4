/*
 * Loads a country's flag image from the app's assets and scales it to a 28 dp square drawable,
 * returning null for a null country or an image that fails to decode.
 */
package login

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import app.model.Country
import app.ui.widgets.dpToPx
import java.io.InputStream
import java.util.Locale

@Suppress("BlockingMethodInNonBlockingContext")
fun Context.loadCountryFlag(country: Country?): Drawable? {
    val country = country ?: return null
    var image: InputStream? = null
    val bitmap: Bitmap? = try {
        // The asset name is the country code lowercased with a fixed locale, so code "DE" opens
        // countries/de.png; a missing file makes open throw rather than return null.
        image = resources.assets.open("countries/" + country.code.lowercase(Locale.ROOT) + ".png")
        val iconSize = dpToPx(28)
        BitmapFactory.decodeStream(image)?.let {
            Bitmap.createScaledBitmap(it, iconSize, iconSize, false)
        }
    } finally {
        image?.close()
    }
    return bitmap?.let { BitmapDrawable(resources, it) }
}

/** The flag loader under the name the country picker calls it by. */
object CountryFlagLoader {
    fun loadCountryFlag(context: Context, country: Country?): Drawable? = context.loadCountryFlag(country)
}
