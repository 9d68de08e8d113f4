package app.push

/** The name this package gives dagger.internal's Factory (which the components' fields take). */
typealias Factory<T> = dagger.internal.Factory<T>
