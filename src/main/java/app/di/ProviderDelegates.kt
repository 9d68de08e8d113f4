package app.di

import javax.inject.Provider
import kotlin.reflect.KProperty

/** Lets a provider back a `by` property: each read calls get(). */
operator fun <T> Provider<T>.getValue(thisRef: Any?, property: KProperty<*>): T = get()
