package app.inject

/** The javax.inject Provider under the name the photo-review factories give their arguments. */
typealias InstanceSource<T> = javax.inject.Provider<T>
