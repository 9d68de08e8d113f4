/*
 * Serializable country read from JSON keys Code, Name and MCC; toCountry copies the three fields
 * one-to-one into the domain Country.
 */
package app.settings5

import app.model.Country
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CountryDto(
    @SerialName("Code") val code: String,
    @SerialName("Name") val name: String,
    @SerialName("MCC") val mcc: Int,
) {
    fun toCountry(): Country = Country(
        code = code,
        name = name,
        mcc = mcc,
    )
}
