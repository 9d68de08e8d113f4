/*
 * Like FilterInfo, but the lists are typed and there is no selected color.
 */
package app.driver.model

import app.model.Color

data class NewFilterInfo(
    val name: String,
    val options: List<NewFilterOption>,
    val recommendedColors: List<Color>,
    val success: Boolean,
    val errorMessage: String?
)
