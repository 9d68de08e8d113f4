/*
 * Exception whose message is required and non-null, overriding Throwable's nullable message.
 */
package app.model

data class MessageException(override val message: String) : Exception(message)
