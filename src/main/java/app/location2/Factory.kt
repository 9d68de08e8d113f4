package app.location2

/** dagger.internal's Factory under the name this package's files import. */
typealias Factory<T> = dagger.internal.Factory<T>
