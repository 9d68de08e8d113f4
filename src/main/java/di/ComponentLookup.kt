package di

import android.content.Context
import app.di11.getComponent as lookup
import javax.inject.Provider
import kotlin.reflect.KProperty

/** The app component, cast to the type that the caller expects of it. */
@Suppress("UNCHECKED_CAST")
fun <T> Context.component(): T = lookup() as T

fun getComponent(context: Context): Any = context.lookup()

/** Lets a provider back a `by` property: each read calls get(). */
operator fun <T> Provider<T>.getValue(thisRef: Any?, property: KProperty<*>): T = get()

/** Lets a lazy (dagger.Lazy) back a `by` property: the first read computes the value, later reads reuse it. */
operator fun <T> dagger.Lazy<T>.getValue(thisRef: Any?, property: KProperty<*>): T = get()
