package factory

/** Dagger's Factory under the name some providers implement. */
typealias InstanceFactory<T> = dagger.internal.Factory<T>
