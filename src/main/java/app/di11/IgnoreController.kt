package app.di11

/**
 * Holds the app's DI component; the application context implements it. The application gives it
 * under one of two names: each falls through to the other.
 */
interface IgnoreController {
    fun getDi(): Any? = component()

    fun component(): Any = checkNotNull(getDi()) { "no DI component" }
}
