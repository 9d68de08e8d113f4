/*
 * Logs when the language picker opens and which language name is chosen, sent under "id".
 */
package app.settings

import analytics.EventTracker

internal class LanguageSettings(
    private val api: EventTracker,
) {

    fun openLanguage() {
        api.logEvent("bLang")
    }

    fun setLanguage(newName: String) {
        api.logEventWithParam("cLang", "id", newName)
    }
}
