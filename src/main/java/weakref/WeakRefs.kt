package weakref

import java.lang.ref.WeakReference

/**
 * The returned reference does not keep the receiver alive; get() yields null once it is collected.
 */
fun Any.weakRef(): WeakReference<Any> = WeakReference(this)

/** A weak reference typed as the caller wants it, under the name the search bar calls. */
object WeakRefs {
    fun <T> weakRef(value: T): WeakReference<T> = WeakReference(value)
}
