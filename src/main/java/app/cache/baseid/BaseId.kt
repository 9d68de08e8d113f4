/*
 * Holds an integer base id and a fake flag that defaults to false.
 */
package app.cache.baseid

data class BaseId(
    val value: Int,
    val fake: Boolean = false,
)
