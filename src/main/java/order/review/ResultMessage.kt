/*
 * Wraps the nullable message taken from the review endpoint's response.
 */
package order.review

@JvmInline
value class ResultMessage(val message: String?)
