/*
 * Builds the privacy text shown to the user by filling a format resource with a policy URL and a
 * caller-chosen string.
 */
package app.driver2

import android.content.Context
import androidx.annotation.StringRes
import app.config.AppConfig
import app.inject.getValue
import app.model.Language
import app.model.Link
import app.orderdetail.PluralIds
import app.settings5.GetDefaultSettings
import javax.inject.Provider
import java.util.Locale

class PrivacyLinkProvider(
    private val config: AppConfig,
    getDefaultSettingsProvider: Provider<GetDefaultSettings>,
) {

    private val getDefaultSettings by getDefaultSettingsProvider
    /**
     * This suspends to read the default settings; a null result or a null policyLink falls through
     * to the fallback URLs in buildPrivacyLink.
     */
    suspend fun fetchPrivacyLink(context: Context, @StringRes text: Int): String {
        return buildPrivacyLink(context, text, getDefaultSettings()?.policyLink)
    }

    fun buildPrivacyLink(context: Context, @StringRes text: Int, policyLink: Link?): String {
        val privacyText = context.getString(text)
        // A link from settings always wins, then the market-installer URL, and only then a site
        // path built from the default locale's language code.
        val link = when {
            policyLink != null -> policyLink.value
            config.isMarketInstaller -> "https://driver.ride-market.example/privacy/"
            else -> {
                val code = Language.fromLocale(Locale.getDefault()).code
                "https://driver.ride-app.example/$code/privacy"
            }
        }
        // The format resource receives the link first and the text second.
        return context.getString(PluralIds.privacyText, link, privacyText)
    }

    companion object
}
