package delegates

import kotlin.reflect.KProperty

/** Lets a Dagger Lazy back a `by` property: each read asks the Lazy, which builds its value once. */
operator fun <T> dagger.Lazy<T>.getValue(thisRef: Any?, property: KProperty<*>): T = get()

/** Lets a provider back a `by` property: each read asks the provider. */
operator fun <T> javax.inject.Provider<T>.getValue(thisRef: Any?, property: KProperty<*>): T = get()
