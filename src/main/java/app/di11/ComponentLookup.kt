package app.di11

import android.content.Context

/** The app component cast to the type that the caller expects of it (`getComponent<X>()`). */
@Suppress("UNCHECKED_CAST")
fun <T> Context.getComponent(): T {
    // The application context must implement IgnoreController, or this recursion never ends.
    return (if (this is IgnoreController) component() else applicationContext.getComponent<Any>()) as T
}

/** The app component cast to the type that the caller expects of it. */
fun <T> Context.component(): T = getComponent<T>()

/** The same lookup under the name that the screen factories use. */
fun <T> Context.lookupComponent(): T = getComponent<T>()

/** The component lookup as Java and Kotlin callers name it: `ComponentLookup.getComponent(context)`. */
object ComponentLookup {
    @JvmName("getComponentAny")
    fun getComponent(context: Context): Any = context.getComponent<Any>()

    @JvmStatic
    fun <T> getComponent(context: Context): T = context.getComponent<T>()

    @JvmStatic
    fun <T> requireComponent(context: Context): T = context.getComponent<T>()

    /** The same lookup under the other names that callers give it. */
    @JvmStatic
    fun get(context: Context): Any = context.getComponent<Any>()

    @JvmStatic
    fun from(context: Context): Any = context.getComponent<Any>()

    @JvmStatic
    fun lookup(context: Context): Any = context.getComponent<Any>()
}
