/*
 * Builds and launches web-page intents, all through WebViewActivityBase.createWebIntent. open and
 * openWithResult pass on the caller's new-task and internal-browser flags and start the intent,
 * the latter for result under request code 207. The build methods only return intents and never
 * start them, and two of them add extras.
 */
package app.navigation3

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.quararo.web.WebViewActivityBase
import com.quararo.web.WebViewLauncher

class WebViewNavigator : WebViewLauncher {
    override fun open(
        context: Context,
        url: String,
        title: String?,
        newTask: Boolean,
        forceInternalBrowser: Boolean
    ) {
        val intent = WebViewActivityBase.createWebIntent(
            context,
            url,
            title,
            newTask,
            forceInternalBrowser
        )
        context.startActivity(intent)
    }

    override fun buildIntent(
        context: Context,
        url: String,
        title: String?
    ): Intent {
        // These flags are fixed: no new task, and the page opens in the internal browser.
        return WebViewActivityBase.createWebIntent(
            context,
            url,
            title,
            false,
            true
        )
    }

    override fun buildDirectIntent(
        context: Context,
        url: String,
        title: String
    ): Intent {
        return WebViewActivityBase.createWebIntent(context, url, title, false, true).apply {
            // Sets the web_accept_agreement extra to true on top of the fixed-flag web intent.
            // Unlike buildIntent, this method takes a title that cannot be null.
            putExtra("web_accept_agreement", true)
        }
    }

    override fun openWithResult(
        activity: Activity,
        url: String,
        title: String?,
        newTask: Boolean,
        forceInternalBrowser: Boolean
    ) {
        val intent = WebViewActivityBase.createWebIntent(
            activity,
            url,
            title,
            newTask,
            forceInternalBrowser
        )
        activity.startActivityForResult(intent, 207)
    }

    override fun buildPostIntent(
        context: Context,
        url: String,
        title: String,
        params: String
    ): Intent {
        return WebViewActivityBase.createWebIntent(context, url, title, false, true).apply {
            // A blank params string, either empty or only spaces, adds no web_post_params extra.
            // The result is then the same intent buildIntent would give for the same URL and
            // title.
            if (params.isNotBlank()) {
                putExtra("web_post_params", params)
            }
        }
    }
}
