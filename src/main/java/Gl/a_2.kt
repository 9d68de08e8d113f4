package Gl

import timber.log.Timber

/**
 * Minified name of Timber's front (timber.log.Timber): the companion [a] logs through every planted
 * tree, u()/i() give it a one-time tag, and [c_2] is a tree to plant.
 */
class a_2 private constructor() {

    /** A logger over a Timber tree; the short names are the minified ones the callers use. */
    open class b_2 internal constructor(private val tree: () -> Timber.Tree) {
        /** Debug message. */
        fun a(message: String?, vararg args: Any?) = tree().d(message, *args)

        /** Debug message. */
        fun c(message: String?, vararg args: Any?) = tree().d(message, *args)

        /** Error with a throwable. */
        fun d(t: Throwable?) = tree().e(t)

        /** Error with a throwable and a message. */
        fun e(t: Throwable?, message: String?, vararg args: Any?) = tree().e(t, message, *args)

        /** Info message. */
        fun j(message: String?, vararg args: Any?) = tree().i(message, *args)

        /** Verbose message. */
        fun o(message: String?, vararg args: Any?) = tree().v(message, *args)

        /** Warning with a throwable. */
        fun q(t: Throwable?) = tree().w(t)

        /** The same logger with a tag for its next call. */
        fun u(tag: String): b_2 = b_2 { Timber.tag(tag) }
    }

    /** A tree that can be planted; [m] receives every log call. */
    abstract class c_2 : Timber.Tree() {
        abstract fun m(priority: Int, tag: String?, message: String, t: Throwable?)

        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) =
            m(priority, tag, message, t)
    }

    companion object a : b_2({ Timber }) {
        @JvmStatic
        fun i(tag: String): b_2 = u(tag)
    }
}
