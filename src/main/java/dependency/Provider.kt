package dependency

/** The name some classes give javax.inject's Provider. */
typealias Provider<T> = javax.inject.Provider<T>
