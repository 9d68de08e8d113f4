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
        isDirectLink: Boolean,
        showCloseButton: Boolean
    ) {
        val intent = WebViewActivityBase.getStartIntent(
            context,
            url,
            title,
            isDirectLink,
            showCloseButton
        )
        context.startActivity(intent)
    }

    override fun buildIntent(
        context: Context,
        url: String,
        title: String?
    ): Intent {
        // These flags are fixed: isDirectLink is false and the close button is shown.
        return WebViewActivityBase.getStartIntent(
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
        // Same flags as buildIntent, plus web_accept_agreement set to true.
        return WebViewActivityBase.getStartIntent(context, url, title, false, true).apply {
            putExtra("web_accept_agreement", true)
        }
    }

    override fun openForResult(
        activity: Activity,
        url: String,
        title: String?,
        isDirectLink: Boolean,
        showCloseButton: Boolean
    ) {
        val intent = WebViewActivityBase.getStartIntent(
            activity,
            url,
            title,
            isDirectLink,
            showCloseButton
        )
        // The result returns under request code 207.
        activity.startActivityForResult(intent, 207)
    }

    override fun buildPostIntent(
        context: Context,
        url: String,
        title: String,
        params: String
    ): Intent {
        return WebViewActivityBase.getStartIntent(context, url, title, false, true).apply {
            // A blank params string adds no extra, so the receiver finds the key absent rather
            // than empty. For example, "  " sends nothing.
            if (params.isNotBlank()) {
                putExtra("web_post_params", params)
            }
        }
    }
}
