/*
 * Handles URI deeplinks: it logs supported URIs to analytics, then either hands off to
 * DeeplinkRouter or opens the main or login screen, and finishes immediately. A null URI, or one
 * that ActivityFactory reports as unhandled, goes to openMainOrLogin. In debug mode that opens
 * MainActivity with the URI; otherwise it uses LoginFeature's login intent. Tracking and routing
 * are separate checks.
 */
package com.quararo.deeplink

import analytics.EventParams
import analytics.EventTracker
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.PriravikApplication as DriverApplication
import com.priravik.driver.ui.activities.MainActivity
import app.deeplink.DeeplinkRouter as ActivityFactory
import app.deeplink.DeeplinkFeature
import app.di11.HostNotifier
import app.intent.createIntent
import javax.inject.Inject
import login.LoginFeature
import app.deeplink2.DeeplinkRouter

class UriActivity : AppCompatActivity() {

    @Inject
    lateinit var analytics: EventTracker
    @Inject
    lateinit var deeplinkFeature: DeeplinkFeature
    @Inject
    lateinit var activityFactory: ActivityFactory
    @Inject
    lateinit var loginFeature: LoginFeature

    private fun trackDeepLink(uri: Uri?) {
        uri ?: return

        val eventParams = EventParams().apply {
            // name is always put, as an empty string when the action query is absent. udid is
            // added only when present and non-empty. For example, a URI with action=open and no
            // udid logs name=open alone.
            with(uri.getQueryParameter("action") ?: "") {
                put("name", this)
            }
            uri.getQueryParameter("udid")?.let {
                if (it.isNotEmpty()) {
                    put("udid", it)
                }
            }
        }

        analytics.logEventWithParams("sOpenDeepLink", eventParams)
    }

    private fun handleIntentUri() {
        val uri = intent.data
        // Tracking depends only on isUriSupported, independent of the routing choice below.
        if (deeplinkFeature.isUriSupported(uri)) {
            trackDeepLink(uri)
        }

        if (uri == null || activityFactory.isUnhandledAction(uri)) {
            openMainOrLogin(uri)
        } else {
            // handleDeeplink receives this activity and deeplinkFeature; the uri itself is not
            // passed here.
            DeeplinkRouter.handleDeeplink(this, deeplinkFeature)
        }
    }

    private fun openMainOrLogin(uri: Uri?) {
        val intent = if (DriverApplication.isDebugMode) {
            createIntent().apply {
                setClass(this@UriActivity, MainActivity::class.java)
                // The original URI is forwarded. FLAG_ACTIVITY_CLEAR_TOP clears activities above
                // an existing MainActivity in the task instead of stacking another one.
                data = uri
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
        } else {
            loginFeature.createLoginIntent(this, uri)
        }

        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        HostNotifier.notifyActivity(this)

        super.onCreate(savedInstanceState)
        handleIntentUri()
        // The activity finishes right after dispatching, so it never stays on screen.
        finish()
    }
}
