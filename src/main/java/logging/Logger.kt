package logging

/** The logging facade under the name that Kotlin callers import. */
typealias Logger = Log
