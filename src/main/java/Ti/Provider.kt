package Ti

/** javax.inject's Provider under the package the callers import it from. */
typealias Provider<T> = javax.inject.Provider<T>
