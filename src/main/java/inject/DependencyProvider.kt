package inject

/** The javax.inject Provider under the name some providers take their dependencies by. */
typealias DependencyProvider<T> = javax.inject.Provider<T>
