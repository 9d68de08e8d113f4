package app.inject

/** Dagger's Factory under the name the connection cache's provider implements. */
typealias InstanceFactory<T> = dagger.internal.Factory<T>
