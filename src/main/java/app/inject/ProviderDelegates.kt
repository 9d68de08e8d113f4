package app.inject

import kotlin.reflect.KProperty

/** Lets a provider back a `by` property under this package's import: each read calls get(). */
operator fun <T> javax.inject.Provider<T>.getValue(thisRef: Any?, property: KProperty<*>): T = get()
