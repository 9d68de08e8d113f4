package component

import app.currency.CurrencySymbolReader
import app.settings.country.MccProvider
import android.content.Context
import voip.ActivityHelper

/**
 * The app component's contract ([core.AppComponent]) under the package name that the foreground
 * analytics, the formatted text fields, the address search and the VoIP and feedback-flow
 * components import it from, with the members only these callers read.
 */
interface AppComponent : core.AppComponent {
    /** Told when the app comes to the foreground and when it leaves it. */
    val route: ForegroundRoute

    /** The currency symbol that money fields show. */
    fun formatSettings(): CurrencySymbolReader

    val appContext: Context

    fun getMccUseCase(): MccProvider

    /** The VoIP feature under the name the VoIP component reads it. */
    fun voIpFeature(): ActivityHelper
}
