package Gl

import timber.log.Timber

/** The app's logging shortcuts over Timber. */
object Log {
    fun d(t: Throwable?) = Timber.d(t)

    fun tag(tag: String): Timber.Tree = Timber.tag(tag)

    fun log(message: String?, vararg args: Any?) = Timber.d(message, *args)
}
