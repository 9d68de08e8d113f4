package dependency

/** The javax.inject Provider under the name the project's imports use. */
typealias Provider<T> = javax.inject.Provider<T>
