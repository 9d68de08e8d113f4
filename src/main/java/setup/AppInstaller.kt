package setup

import android.content.Context

/**
 * Install step of attachBaseContext. On this runtime (API 21+) the app's code is loaded from all of
 * its dex files by the system, so there is nothing more to install.
 */
object AppInstaller {
    @JvmStatic
    fun install(context: Context) {
    }
}
