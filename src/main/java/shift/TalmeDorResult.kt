/*
 * Inline wrapper around the nullable message returned by ShiftRepository.talmeDor.
 */
package shift

@JvmInline
value class TalmeDorResult(val message: String?)
