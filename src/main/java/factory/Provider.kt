package factory

/** Dagger's Factory under the name that the analytics/push providers implement. */
typealias Provider<T> = dagger.internal.Factory<T>
