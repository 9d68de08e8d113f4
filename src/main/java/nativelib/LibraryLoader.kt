package nativelib

import android.content.Context

/** Loads a native library of the app, telling the given logger of each failure before it is thrown. */
class LibraryLoader private constructor(private val logger: Logger) {
    fun interface Logger {
        fun log(message: String)
    }

    fun load(context: Context, name: String) {
        try {
            System.loadLibrary(name)
        } catch (e: UnsatisfiedLinkError) {
            logger.log("lib$name could not be loaded for ${context.packageName}: ${e.message}")
            throw e
        }
    }

    companion object {
        @JvmStatic
        fun withLogger(logger: Logger) = LibraryLoader(logger)
    }
}
