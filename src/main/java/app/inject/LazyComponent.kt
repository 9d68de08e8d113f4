package app.inject

/** Dagger's Lazy under the name the system-notification list holds its analytics by. */
typealias LazyComponent<T> = dagger.Lazy<T>
