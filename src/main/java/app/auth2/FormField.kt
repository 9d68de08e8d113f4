/*
 * Immutable state of one form input; all fields default to empty or false.
 */
package app.auth2

data class FormField(
    val value: String = "",
    val isError: Boolean = false,
    val animate: Boolean = false
)
