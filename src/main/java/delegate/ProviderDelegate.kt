package delegate

import javax.inject.Provider
import kotlin.reflect.KProperty

/** Lets a property delegate to a Provider: each read calls get(). */
operator fun <T> Provider<T>.getValue(thisRef: Any?, property: KProperty<*>): T = get()
