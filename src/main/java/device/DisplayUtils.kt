/*
 * Reads the default display's metrics and classifies the screen as a phone or a tablet by its
 * physical diagonal.
 */
package device

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.core.content.ContextCompat
import kotlin.math.hypot

@Suppress("DEPRECATION")
fun Context.getDisplayMetrics(): DisplayMetrics? {
    return runCatching {
        ContextCompat.getSystemService(this, WindowManager::class.java)
            ?.run {
                DisplayMetrics().also { defaultDisplay.getMetrics(it) }
            }
    }.getOrNull()
}

fun Context.getScreenInfo(): ScreenInfo? = runCatching {
    // Because runCatching is inline, this return exits getScreenInfo itself.
    val metrics = getDisplayMetrics() ?: return null
    val x = metrics.widthPixels / metrics.xdpi
    val y = metrics.heightPixels / metrics.ydpi
    // Screen diagonal in inches
    val size = hypot(x.toDouble(), y.toDouble())
    // A 1080x2400 screen at about 400 dpi measures 2.7 by 6.0 inches, a diagonal of about 6.58
    // inches, so it counts as a tablet.
    ScreenInfo(
        if (size >= 6.5) ScreenInfo.ScreenType.Tablet else ScreenInfo.ScreenType.Phone,
        ScreenInfo.Resolution(metrics.widthPixels, metrics.heightPixels),
        metrics.densityDpi
    )
}.getOrNull()
