/*
 * One selectable filter option; isChecked is mutable and starts false.
 */
package app.driver.model

data class FilterOptionItem(
    val id: String,
    val title: String,
    var isChecked: Boolean = false
)
