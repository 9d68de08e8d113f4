package weakref

import java.lang.ref.WeakReference

/**
 * The returned reference does not keep the receiver alive; get() yields null once it is collected.
 */
fun Any.weakRef(): WeakReference<Any> = WeakReference(this)
