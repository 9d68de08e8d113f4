package logging

import timber.log.Timber

/**
 * The app's logging facade. Every call is handed to Timber, so what is printed depends on the
 * trees the application plants.
 */
object Log {
    /** The facade itself, under the names some callers reach it by. */
    @JvmStatic
    val forest: Log get() = this
    @JvmStatic
    val instance: Log get() = this
    @JvmStatic
    val logger: Log get() = this

    @JvmStatic
    fun tag(tag: String): Tagged = Tagged(tag)

    @JvmStatic
    fun d(t: Throwable) = Timber.d(t)

    @JvmStatic
    fun d(message: String, vararg args: Any?) = Timber.d(message, *args)

    @JvmStatic
    fun e(t: Throwable, message: String, vararg args: Any?) = Timber.e(t, message, *args)

    @JvmStatic
    fun i(message: String, vararg args: Any?) = Timber.i(message, *args)

    @JvmStatic
    fun debug(message: String) = Timber.d(message)

    @JvmStatic
    fun error(t: Throwable) = Timber.e(t)

    @JvmStatic
    fun error(message: String, t: Throwable) = Timber.e(t, message)

    @JvmStatic
    fun warn(tag: String, args: Array<Any?>) = Timber.tag(tag).w(args.joinToString(" "))

    @JvmStatic
    fun log(message: String) = Timber.d(message)

    @JvmStatic
    fun log(t: Throwable) = Timber.d(t)

    @JvmStatic
    fun write(message: String) = Timber.i(message)

    /** Logs under one tag. */
    class Tagged(private val tag: String) {
        fun log(message: String) = Timber.tag(tag).d(message)
        fun debug(message: String) = Timber.tag(tag).d(message)
        fun info(message: String) = Timber.tag(tag).i(message)
        fun error(message: String) = Timber.tag(tag).e(message)
        fun error(t: Throwable) = Timber.tag(tag).e(t)
    }
}
