package startup

/** androidx.startup's Initializer under the name the project's imports use. */
typealias Initializer<T> = androidx.startup.Initializer<T>
