package app.component

/**
 * The app component's contract ([core.AppComponent]) under the package name that the UI helpers
 * and the wallet activation components import it from, with the network settings besides.
 */
interface AppComponent : core.AppComponent {
    fun networkSettings(): NetworkSettings
}

/** Whether plain-HTTP links may be opened as they are; otherwise they are switched to https. */
class NetworkSettings(private val httpAllowed: Boolean = false) {
    fun isHttpAllowed(): Boolean = httpAllowed
}
