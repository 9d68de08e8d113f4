/*
 * Shows HTML push content in a web view item. createView inflates the layout, turns off the
 * WebView cache, fits pages to the screen and hides the zoom buttons, then hands the content to
 * loadContent. PageLoadListener hides the loading indicator and reveals the WebView when a page
 * finishes.
 */
package adapter.item

import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import app.orderdetail.IdIds
import app.orderdetail.XmlIds
import app.ui.helpers.loadContent
import app.ui.widgets.inflateView
import com.priravik.remote.dto.push.PushMessageParams

class HtmlItemAdapter(private val htmlContent: PushMessageParams.HtmlContent?) : ItemAdapter {
    override fun createView(parent: ViewGroup): View {
        val v = parent.inflateView(XmlIds.itemWebView)

        val webView = v.findViewById<WebView>(IdIds.wv)
        val settings = webView.settings
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        settings.loadWithOverviewMode = true
        settings.displayZoomControls = false

        val pb = v.findViewById<View>(IdIds.pbLoading)
        webView.webViewClient = PageLoadListener(pb)

        webView.loadContent(htmlContent)

        return v
    }

    private class PageLoadListener(private val loadingView: View?) : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            loadingView?.visibility = View.GONE
            view?.visibility = View.VISIBLE
        }

        /**
         * Returning true marks the URL as handled here, so the tapped link opens in this same
         * WebView instead of being handed to another app.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            view?.loadUrl(url!!)
            return true
        }
    }
}
