/*
 * Builds a LanguageRepository around a LanguageLoader for dependency injection; the companion lets
 * callers build the factory or the repository directly.
 */
package app.analytics4

import com.priravik.current_language.LanguageLoader
import javax.inject.Provider
import dagger.internal.Factory

class CurrentLanguageProvider(
    private val getCurrentLanguage: Provider<LanguageLoader>
) : Factory<LanguageRepository> {

    override fun get(): LanguageRepository {
        // Each call resolves the Provider again and wraps the result in a new repository.
        return createFromLanguage(getCurrentLanguage.get())
    }

    companion object {
        @JvmStatic
        fun create(getCurrentLanguage: Provider<LanguageLoader>): CurrentLanguageProvider {
            return CurrentLanguageProvider(getCurrentLanguage)
        }

        fun createFromLanguage(getCurrentLanguage: LanguageLoader): LanguageRepository {
            return LanguageRepository(getCurrentLanguage)
        }
    }
}
