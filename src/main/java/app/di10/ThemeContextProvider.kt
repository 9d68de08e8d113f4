package app.di10

import android.content.Context
import androidx.appcompat.view.ContextThemeWrapper
import app.driver2.LocaleContextHelper
import app.providers.settings.ThemeRepository
import app.ui.helpers.createNightModeContext
import kotlinx.coroutines.runBlocking
import app.ui.design.TextStyles

/**
 * Provides a themed, locale-aware context with the app's night mode applied.
 */
object ThemeContextProvider {

    /**
     * Wraps the base context with localization and theme awareness.
     */
    fun wrapContext(base: Context, getAppTheme: ThemeRepository): Context {
        // Blocks the calling thread until the theme loads, because the wrapped Context must be
        // returned synchronously.
        val isNightMode = runBlocking {
            getAppTheme.loadTheme().isDark()
        }

        val localizedContext = LocaleContextHelper.createLocalizedContext(base)
        // Night mode wraps the localized context, and the theme wrapper is outermost, so all three
        // apply together.
        val themedContext = localizedContext.createNightModeContext(isNightMode)

        return ContextThemeWrapper(themedContext, TextStyles.baseTheme)
    }
}
