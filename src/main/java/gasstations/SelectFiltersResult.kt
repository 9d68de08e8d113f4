/*
 * Inline-class wrapper for a nullable message, usually held at runtime as the bare string.
 */
package gasstations

@JvmInline
value class SelectFiltersResult(val message: String?)
