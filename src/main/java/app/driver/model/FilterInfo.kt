/*
 * Filter result whose option and color lists have no element type.
 */
package app.driver.model

data class FilterInfo(
    val name: String,
    val selectedColor: String?,
    val options: List<*>,
    val recommendedColors: List<*>,
    val success: Boolean,
    val errorMessage: String?
)
