package app.organization2

/**
 * Wraps the server's message, which may be absent, and is usually represented as the bare String at
 * runtime.
 */
@JvmInline
value class ResultMessage(
    val message: String?
)
