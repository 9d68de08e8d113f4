package factory

/** The project's Dagger factory type (gh.d_2, also a provider) under the name some use-case providers implement. */
typealias DependencyFactory<T> = gh.d_2<T>
