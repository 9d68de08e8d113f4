package gh

/** dagger.internal's InstanceFactory under the package the callers import it from. */
typealias InstanceFactory<T> = dagger.internal.InstanceFactory<T>
