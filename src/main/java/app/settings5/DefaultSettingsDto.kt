/*
 * Deserializes the default-settings payload and maps it to DefaultSettings. Locales and
 * DefaultLocale must be present, the two URLs may be null, and Countries and DefaultCountry fall
 * back to an empty list and null when the keys are absent.
 */
package app.settings5

import app.model.Link
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DefaultSettingsDto(
    @SerialName("RegistrationUrl") val registrationUrl: String?,
    @SerialName("LaunchPrivacyPolicy") val policyUrl: String?,
    @SerialName("Locales") val availableLanguages: List<LanguageDto>,
    @SerialName("DefaultLocale") val language: LanguageDto,
    @SerialName("ABTests") val abTests: String? = null,
    @SerialName("Countries") val countries: List<CountryDto> = emptyList(),
    @SerialName("DefaultCountry") val defaultCountry: CountryDto? = null,
) {
    fun toDefaultSettings(): DefaultSettings = DefaultSettings(
        registrationLink = registrationUrl?.let { Link(it, Link.LinkType.Outside) },
        policyLink = policyUrl?.let { Link(it, Link.LinkType.Outside) },
        availableLanguages = availableLanguages.map { it.toLanguage() },
        language = language.toLanguage(),
        countries = countries.map { it.toCountry() },
        selectedCountry = defaultCountry?.toCountry(),
    )
}
