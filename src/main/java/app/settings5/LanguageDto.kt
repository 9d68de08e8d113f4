/*
 * Serializable language record whose JSON keys are capitalised names, mapped into the app's
 * Language model.
 */
package app.settings5

import app.model.Language
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LanguageDto(
    @SerialName("Name")
    val name: String,
    @SerialName("LanguageCode")
    val languageCode: String,
    @SerialName("CountryCode")
    var countryCode: String,
    @SerialName("ServerCode")
    val serverCode: String
) {
    /**
     * Fields are passed by position in the order name, languageCode, countryCode, serverCode.
     */
    fun toLanguage() = Language(name, languageCode, countryCode, serverCode)
}
