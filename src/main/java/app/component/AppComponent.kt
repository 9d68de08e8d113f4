package app.component

/** The part of the app component that the UI helpers read: the network settings. */
interface AppComponent {
    fun networkSettings(): NetworkSettings
}

/** Whether plain-HTTP links may be opened as they are; otherwise they are switched to https. */
class NetworkSettings(private val httpAllowed: Boolean = false) {
    fun isHttpAllowed(): Boolean = httpAllowed
}
