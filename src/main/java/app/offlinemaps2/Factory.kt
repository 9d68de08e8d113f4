package app.offlinemaps2

/** Dagger's factory under the name the offline-map factories import it by. */
typealias Factory<T> = dagger.internal.Factory<T>
