/*
 * Loads push message content into a WebView: null or invalid content is ignored, a URL source wins
 * over inline HTML, and content that is neither loads nothing.
 */
package app.ui.helpers

import android.webkit.WebView
import com.priravik.remote.dto.push.PushMessageParams

private fun WebView.loadHtml(html: String) {
    loadDataWithBaseURL(null, html, "text/html", "utf-8", null)
}

fun WebView.loadContent(content: PushMessageParams.HtmlContent?) {
    val validContent = content?.takeIf { it.isValid }

    validContent?.let {
        when {
            validContent.isUrl -> loadUrl(validContent.source!!)
            validContent.isHtml -> loadHtml(validContent.content!!)
        }
    }
}
