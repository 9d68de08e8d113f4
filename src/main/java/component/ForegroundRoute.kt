package component

/** Where the foreground analytics initializer reports the app entering and leaving the foreground. */
interface ForegroundRoute {
    fun onForeground()

    fun onBackground()
}
