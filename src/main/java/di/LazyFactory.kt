package di

import dagger.internal.DoubleCheck

/** Wraps a provider in a Lazy that calls it once, as Dagger's DoubleCheck.lazy does. */
object LazyFactory {
    fun <T> create(provider: javax.inject.Provider<T>): dagger.Lazy<T> = DoubleCheck.lazy(provider)

    fun <T> lazy(provider: javax.inject.Provider<T>): dagger.Lazy<T> = DoubleCheck.lazy(provider)
}
