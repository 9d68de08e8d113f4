/*
 * An immutable selectable item with an id, a title and a selection flag. Equality compares all
 * three values.
 */
package app.obdaria

data class ObdaRia(val id: String, val title: String, val isSelected: Boolean)
