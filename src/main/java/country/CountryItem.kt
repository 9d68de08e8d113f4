/*
 * Pairs a Country with a flag telling whether it is currently selected.
 */
package country

import app.model.Country

data class CountryItem(
    val country: Country,
    val selected: Boolean
)
