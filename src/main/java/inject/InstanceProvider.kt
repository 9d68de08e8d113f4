package inject

/** The javax.inject Provider under the name some factories give their arguments. */
typealias InstanceProvider<T> = javax.inject.Provider<T>
