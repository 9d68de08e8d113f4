/*
 * Supplies the current language to analytics as its server code, falling back to the plain code
 * when the server code is empty.
 */
package app.analytics4

import analytics.MessageHandler
import app.model.Language
import com.priravik.current_language.LanguageLoader

class LanguageRepository(
        private val getCurrentLanguage: LanguageLoader
) : MessageHandler {

    override suspend fun getCurrentLanguage(): CharSequence? {
        return (getCurrentLanguage.load() as Language).let {
            (it.serverCode.takeIf { it.isNotEmpty() } ?: it.code)
        }
    }
}
