package app.exception

/** Carries a failure to the log under a message that names where it happened. */
class WrappedException(message: String, cause: Throwable) : RuntimeException(message, cause)
