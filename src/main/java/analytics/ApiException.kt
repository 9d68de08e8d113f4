/*
 * Unchecked exception that pairs a message with an ErrorType category.
 */
package analytics

class ApiException(
    message: String,
    val type: ErrorType
) : RuntimeException(message)
