package di

// Names of the Dagger runtime (dagger.internal / javax.inject) as the Kotlin code imports them.

typealias Factory<T> = dagger.internal.Factory<T>

typealias InstanceFactory<T> = dagger.internal.Factory<T>

typealias ProviderFactory<T> = dagger.internal.Factory<T>

typealias Lazy<T> = dagger.Lazy<T>

typealias InstanceProvider<T> = javax.inject.Provider<T>

typealias LazyProvider<T> = javax.inject.Provider<T>

typealias ObjectProvider<T> = javax.inject.Provider<T>
