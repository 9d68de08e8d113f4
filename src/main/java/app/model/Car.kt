/*
 * Immutable car record; equality and copy come from the data class.
 */
package app.model

data class Car(
    val id: Long,
    val name: String,
    val number: String,
    val mark: String,
    val year: Int,
    val color: Color,
    val isCurrent: Boolean
)
