package inject

/** Dagger's factory under the name the project's imports use. */
typealias Factory<T> = dagger.internal.Factory<T>
