package app.di11

/** Holds the app's DI component; the application context implements it. */
interface IgnoreController {
    /** The component, as the application builds it. */
    fun getDi(): Any?

    fun component(): Any = checkNotNull(getDi()) { "no DI component" }
}
