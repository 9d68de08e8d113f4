/*
 * Domain form of default settings, produced by DefaultSettingsDto; the two links and the selected
 * country may be null.
 */
package app.settings5

import app.model.Country
import app.model.Language
import app.model.Link

data class DefaultSettings(
    val registrationLink: Link?,
    val policyLink: Link?,
    val availableLanguages: List<Language>,
    val language: Language,
    val countries: List<Country>,
    val selectedCountry: Country?,
)
