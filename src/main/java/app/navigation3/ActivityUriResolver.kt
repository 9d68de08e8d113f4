/*
 * Implements DeeplinkFeature by passing every URI question straight to the injected
 * DeeplinkRouter, adding no logic of its own; null URIs reach the router unchanged.
 */
package app.navigation3

import android.net.Uri
import app.deeplink.DeeplinkFeature
import app.deeplink.DeeplinkRouter

class ActivityUriResolver(
    private val activityFactory: DeeplinkRouter
) : DeeplinkFeature {
    override fun resolveActivityClass(uri: Uri): Class<*> {
        return activityFactory.resolveTargetActivity(uri)
    }

    override fun canOpenUri(uri: Uri?): Boolean {
        return activityFactory.isOpenLinkAction(uri)
    }

    override fun isUriSupported(uri: Uri?): Boolean {
        return activityFactory.isKnownScheme(uri)
    }
}
