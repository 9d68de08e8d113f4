/*
 * Wraps a nullable message in a distinct type that is usually stored as the plain string.
 */
package app.option

@JvmInline
value class ResultMessage(val message: String?)
