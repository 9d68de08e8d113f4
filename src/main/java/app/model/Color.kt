/*
 * Color value with an optional name, which defaults to null.
 */
package app.model

data class Color(
    val value: String,
    val name: String? = null
)
