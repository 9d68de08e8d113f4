package app.inject

/** The javax.inject Provider under the name the channel and session factories give their arguments. */
typealias DependencyProvider<T> = javax.inject.Provider<T>
