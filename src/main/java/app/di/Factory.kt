package app.di

/** Dagger's Factory under the name the driver-id providers import. */
typealias Factory<T> = dagger.internal.Factory<T>
