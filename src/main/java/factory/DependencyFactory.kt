package factory

/** The project's Dagger factory type (dagger.internal.Factory, also a provider) under the name some use-case providers implement. */
typealias DependencyFactory<T> = dagger.internal.Factory<T>
