package app.exception

/** A failure as it is logged, with the server's error code where there is one. */
class LoggedException(val code: String?, cause: Throwable) : RuntimeException("code=$code", cause)
