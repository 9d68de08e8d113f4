package device

import android.content.res.Resources
import java.util.Locale

/** The device's own settings, as opposed to the app's: its first system locale, if any. */
object DeviceInfo {
    fun getLocale(): Locale? = Resources.getSystem().configuration.locales.get(0)
}
