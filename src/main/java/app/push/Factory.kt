package app.push

/** The name this package gives dagger.internal's Factory. */
typealias Factory<T> = dagger.internal.Factory<T>
