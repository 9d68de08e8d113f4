/*
 * Wraps the possibly null message text returned by the call-passenger request.
 */
package talnenia

@JvmInline
internal value class CallResultMessage(val message: String?)
