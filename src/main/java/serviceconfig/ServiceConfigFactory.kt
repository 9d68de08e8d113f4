package serviceconfig

import android.content.Context

/**
 * Builds the ServiceConfig for ServicesModule; each call builds a new one.
 */
object ServiceConfigFactory {
    fun create(context: Context): ServiceConfig = ServiceConfig()
}
