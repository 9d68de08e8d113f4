package app.driver

/**
 * Whether the driver's state is routed on for the current session. SessionInitializer switches it
 * off when a session arrives expired or as a guest; nothing switches it back on.
 */
class DriverStateRepository {
    @Volatile
    var isEnabled: Boolean = true
}
