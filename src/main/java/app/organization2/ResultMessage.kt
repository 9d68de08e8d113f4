package app.organization2

/**
 * Wraps a String and is usually represented as the bare String at runtime.
 */
@JvmInline
value class ResultMessage(
    val message: String
)
