/*
 * Builds a Context whose configuration carries the stored app language and font scale.
 * createLocalizedContext blocks the calling thread while both values load through dependencies
 * found from the application component, and returns the original context if either load fails. On
 * success it also sets the process-wide default Locale and LocaleList and keeps the built
 * configuration in a shared field.
 */
package app.driver2

import android.content.Context
import android.content.res.Configuration
import android.os.LocaleList
import app.di11.ComponentLookup
import app.fontscale.FontScale
import app.fontscale.ItemLoader
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.priravik.current_language.LanguageLoader
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.runBlocking

object LocaleContextHelper {

    /**
     * Set only after a successful createLocalizedContext; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var configuration: Configuration

    @JvmStatic
    fun applyLocale(context: Context): Context {
        return createLocalizedContext(context)
    }

    // Blocks until the language and font scale are loaded; falls back to the given context on failure
    @JvmStatic
    fun createLocalizedContext(context: Context, loadFontScale: Boolean = true): Context =
        runBlocking {
            // Numbered Crashlytics breadcrumbs 1 to 5 mark how far the build got; 2 and 4 mark the
            // two fallback returns.
            FirebaseCrashlytics.getInstance().log("ConfigurationContext.create 1")
            val appContext = context.applicationContext
            val dependencies = ComponentLookup.getComponent<LocaleDependencies>(appContext)

            val currentLocale = try {
                val value = dependencies.currentLanguage.load()
                // A null language throws here and is caught below, so it also falls back to the
                // original context.
                value!!.toLocale()
            } catch (cause: CancellationException) {
                // Cancellation is rethrown rather than treated as a load failure.
                throw cause
            } catch (cause: Throwable) {
                FirebaseCrashlytics.getInstance().log("ConfigurationContext.create 2")
                return@runBlocking context
            }
            FirebaseCrashlytics.getInstance().log("ConfigurationContext.create 3")

            val fontScale = if (loadFontScale) {
                try {
                    dependencies.fontScaleStore.loadItem()
                } catch (cause: CancellationException) {
                    throw cause
                } catch (cause: Throwable) {
                    FirebaseCrashlytics.getInstance().log("ConfigurationContext.create 4")
                    return@runBlocking context
                }
            } else {
                // When loading is skipped, the regular scale is used instead.
                FontScale.regular()
            }

            FirebaseCrashlytics.getInstance().log("ConfigurationContext.create 5")

            // Works on a copy, so the source context's own configuration object is not modified.
            val baseConfigurationCopy = Configuration(context.resources.configuration).apply {
                this.fontScale = fontScale.scale
            }
            configuration = baseConfigurationCopy

            Locale.setDefault(currentLocale)
            val locales = LocaleList(currentLocale)
            LocaleList.setDefault(locales)
            configuration.setLocales(locales)

            return@runBlocking context.createConfigurationContext(configuration)
        }

    interface LocaleDependencies {
        val currentLanguage: LanguageLoader
        val fontScaleStore: ItemLoader
    }
}
