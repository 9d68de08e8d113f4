/*
 * Two required strings: the value named string and its status.
 */
package app.driver.model

data class Tip(
    val string: String,
    val status: String
)
