package app.logging

import logging.Log

/** Logs a failure of the app's background work. */
object Logger {
    @JvmStatic
    fun log(t: Throwable) = Log.error(t)
}
