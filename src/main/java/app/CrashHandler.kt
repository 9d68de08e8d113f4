package app

import logging.Log

/** Logs every uncaught exception of the process, then hands it on to the handler installed before. */
class CrashHandler {
    fun install() {
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            Log.error("uncaught in ${thread.name}", throwable)
            previous?.uncaughtException(thread, throwable)
        }
    }
}
