/*
 * Routes incoming launch intents to screens and offers helpers that start or restart the main
 * activity. handleDeeplink first looks for a screen code extra, then for a data URI, consuming
 * whichever it finds so the same intent is not routed twice. URIs go through openUri, which either
 * follows an embedded url parameter or starts the activity class the feature resolves, awaiting a
 * result for two screens. restartApp and startMainActivity build their own intents apart from that
 * path.
 */
package app.deeplink2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.di11.component
import app.deeplink.DeeplinkFeature
import app.driver.model.CalsavoAccount
import app.intent.createIntent
import app.ui.helpers.openExternalUrl
import app.ui.helpers.startActivityFromUri as openInternalUrl
import com.priravik.driver.ui.activities.MainActivity
import uri2.toBundle

object DeeplinkRouter {

    // Screens whose result is awaited are started with their own request code
    private fun AppComponent.resolveRequestCode(cls: Class<*>): Int? = when {
        // isAssignableFrom is true when the target class is the navigator's activity class or a
        // supertype of it; branches are checked in order, so the first match wins.
        cls.isAssignableFrom(resultScreenNavigator().activityClass()) -> 216
        cls.isAssignableFrom(autoReviewsNavigator().activityClass()) -> 204
        else -> null
    }


    @JvmStatic
    fun handleDeeplink(activity: Activity, deeplinkFeature: DeeplinkFeature): Boolean {
        val intent = activity.intent ?: return false
        val appComponent = activity.applicationContext.component<AppComponent>()
        // A screen code extra takes priority over any data URI and is removed before routing; true
        // is returned even when the code is null or unknown.
        if (intent.hasExtra("screen_code")) {
            val screenCode = intent.getStringExtra("screen_code")
            intent.removeExtra("screen_code")
            openScreen(appComponent, activity, screenCode)
            return true
        }
        val uri = intent.data ?: return false
        intent.data = null
        openUri(deeplinkFeature, appComponent, activity, uri)
        return true
    }

    private fun openScreen(component: AppComponent, activity: Activity, screenCode: String?) {
        // Any code other than these three opens nothing.
        when (screenCode) {
            "premium_calsavo" -> component.premiumNavigator().open(activity, CalsavoAccount.CalsavoAccountStatus.Upgrade.toString())
            "cities_maps" -> component.citiesMapsNavigator().open(activity)
            "auto_reviews" -> activity.startActivity(component.autoReviewsNavigator().getEntryPointIntent(activity))
        }
    }

    private fun openUri(deeplinkFeature: DeeplinkFeature, appComponent: AppComponent, activity: Activity, uri: Uri) {
        if (deeplinkFeature.canOpenUri(uri)) {
            // A missing or blank url opens nothing; internal=1 sends it to the web view, an http
            // or https prefix to an outside handler, and anything else to in-app routing, each
            // after decoding.
            uri.getQueryParameter("url")?.takeIf { it.isNotBlank() }?.let { url ->
                if (uri.getQueryParameter("internal")?.takeIf { it.isNotBlank() } == "1") {
                    appComponent.webViewLauncher().open(activity, Uri.decode(url), null)
                } else if (url.startsWith("http")) {
                    activity.openExternalUrl(Uri.decode(url))
                } else {
                    activity.openInternalUrl(Uri.decode(url))
                }
            }
            return
        }
        val targetClass = deeplinkFeature.resolveActivityClass(uri)
        val intent = Intent(activity, targetClass)
        // Query data become extras only when the resulting bundle is non-empty.
        uri.toBundle().takeIf { !it.isEmpty }?.let { intent.putExtras(it) }
        val requestCode = appComponent.resolveRequestCode(targetClass)
        if (requestCode != null) {
            activity.startActivityForResult(intent, requestCode)
        } else {
            activity.startActivity(intent)
        }
    }

    @JvmStatic
    fun restartApp(context: Context, restart: Boolean = false, clearTask: Boolean = false) {
        // ACTION_MAIN is limited to this package; clearTask also wipes the existing task, and a
        // failed start is silently swallowed by runCatching.
        val intent = Intent(Intent.ACTION_MAIN)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .apply { if (clearTask) addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK) }
            .apply { setPackage(context.packageName) }
            .putExtra("restart", restart)
        runCatching { context.startActivity(intent) }
    }

    @JvmStatic
    fun openMainActivity(context: Context, checkOpenedTab: Boolean, newTask: Boolean) {
        startMainActivity(context, checkOpenedTab, newTask)
    }

    @JvmStatic
    fun startMainActivity(
        context: Context,
        checkOpenedTab: Boolean = false,
        newTask: Boolean = false,
        needStopApp: Boolean = false
    ) {
        // CLEAR_TOP finishes activities above an existing MainActivity in the task.
        val intent = createIntent(
            "check_opened_tab" to checkOpenedTab,
            "need_stop_app" to needStopApp
        )
            .setClass(context, MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

        // NEW_TASK is required when context is not an activity.
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

}
