package platform

import android.content.Context

/**
 * Platform set-up at the application's start. The platform's own services need nothing set here;
 * the application context is kept for them.
 */
object PlatformInit {
    @JvmStatic
    var context: Context? = null
        private set

    @JvmStatic
    fun init(context: Context) {
        this.context = context.applicationContext ?: context
    }
}
