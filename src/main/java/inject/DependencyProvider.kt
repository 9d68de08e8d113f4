package inject

/** The javax.inject Provider under the name the push and use-case factories give their arguments. */
typealias DependencyProvider<T> = javax.inject.Provider<T>
