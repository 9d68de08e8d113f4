package app.deeplink

import android.net.Uri

/**
 * What other features ask of the deep-link router (app.navigation3.ActivityUriResolver delegates
 * each member to [DeeplinkRouter]).
 */
interface DeeplinkFeature {
    /** The activity that opens the link's "action". */
    fun resolveActivityClass(uri: Uri): Class<*>

    /** True for an "openLink" action, which carries a url to show. */
    fun canOpenUri(uri: Uri?): Boolean

    /** True when the link's scheme is one of this app's package names. */
    fun isUriSupported(uri: Uri?): Boolean

    /** The name the push handlers ask with. */
    fun isSupportedUri(uri: Uri?): Boolean = isUriSupported(uri)

    /** The name the push dialogs ask with. */
    fun canHandle(uri: Uri?): Boolean = isUriSupported(uri)
}
