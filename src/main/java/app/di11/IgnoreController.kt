package app.di11

/** Holds the app's DI component; the application context implements it. */
interface IgnoreController {
    fun component(): Any
}
