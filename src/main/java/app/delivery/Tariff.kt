package app.delivery

/**
 * The order's tariff: its code and the name shown to the driver.
 */
data class Tariff(
    val code: String,
    val name: String,
)
