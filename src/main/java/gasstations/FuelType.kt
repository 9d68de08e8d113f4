/*
 * Fuel code, name and price, held as number plus display text.
 */
package gasstations

data class FuelType(
    val code: String,
    val name: String,
    val price: Price
) {
    data class Price(
        val value: Double,
        val formattedValue: String,
    )
}
