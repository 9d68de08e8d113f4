package gh

/** dagger.internal's Provider under the package the callers import it from. */
typealias Provider<T> = dagger.internal.Provider<T>
