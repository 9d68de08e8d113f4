package app.log

import timber.log.Timber

/** Logging shortcuts over Timber. */
object Log {
    fun tag(tag: String): Timber.Tree = Timber.tag(tag)

    fun d(t: Throwable?) = Timber.d(t)
}
