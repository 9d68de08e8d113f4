package app.di11

import android.content.Context

fun Context.getComponent(): Any {
    // The application context must implement IgnoreController, or this recursion never ends.
    return if (this is IgnoreController) component() else applicationContext.getComponent()
}

/** The app component cast to the type that the caller expects of it. */
@Suppress("UNCHECKED_CAST")
fun <T> Context.component(): T = getComponent() as T

/** The same lookup under the name that the screen factories use. */
@Suppress("UNCHECKED_CAST")
fun <T> Context.lookupComponent(): T = getComponent() as T

/** The component lookup as Java and Kotlin callers name it: `ComponentLookup.getComponent(context)`. */
object ComponentLookup {
    @JvmName("getComponentAny")
    fun getComponent(context: Context): Any = context.getComponent()

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> getComponent(context: Context): T = context.getComponent() as T

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> requireComponent(context: Context): T = context.getComponent() as T

    /** The same lookup under the other names that callers give it. */
    @JvmStatic
    fun get(context: Context): Any = context.getComponent()

    @JvmStatic
    fun from(context: Context): Any = context.getComponent()

    @JvmStatic
    fun lookup(context: Context): Any = context.getComponent()
}
