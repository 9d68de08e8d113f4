/*
 * Wraps the raw String that the API returns after saving the selected tariff types.
 */
package app.tariff.filter

@JvmInline
value class ResultSetFilterTariffs(val message: String)
