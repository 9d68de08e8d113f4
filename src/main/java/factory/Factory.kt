package factory

/** The factories' name for Dagger's Factory. */
typealias Factory<T> = dagger.internal.Factory<T>
