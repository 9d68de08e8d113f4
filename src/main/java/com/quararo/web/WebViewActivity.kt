/*
 * Loads a URL into the web view with request headers built from the current session, theme, user
 * id, device id and font scale. The work runs in a coroutine because fetching the session and the
 * font scale are suspend calls.
 */
package com.quararo.web

import android.net.Uri
import android.text.TextUtils
import androidx.lifecycle.lifecycleScope
import app.fontscale.ItemLoader
import app.ui.helpers.isDarkTheme
import app.userid.GetUserId
import device.getDeviceId
import javax.inject.Inject
import kotlinx.coroutines.launch

class WebViewActivity : WebViewActivityBase() {

    @Inject
    lateinit var getFontScale: ItemLoader

    @Inject
    lateinit var getUserId: GetUserId

    override fun openUrl(url: String) {
        lifecycleScope.launch {
            // A LinkedHashMap keeps the headers in insertion order.
            val headers = LinkedHashMap<String, String>()
            val currentSession = getSession.fetchSession()
            // Token is always sent; the other headers depend on the checks below.
            headers["Token"] = currentSession.token.value

            if (this@WebViewActivity.isDarkTheme()) {
                headers["Night"] = "1"
            }
            // Uri.encode percent-encodes the id, and an empty result leaves the header out.
            val userId = Uri.encode(getUserId.invoke())
            if (!TextUtils.isEmpty(userId)) {
                headers["Udid"] = userId
            }
            val imei = Uri.encode(getDeviceId(this@WebViewActivity))
            if (!TextUtils.isEmpty(imei)) {
                headers["Imei"] = imei
            }

            headers["FontScale"] = fetchFontScale()
            // Runs on lifecycleScope, so the load is dropped if the activity is destroyed before
            // the suspend calls return.
            webView.loadUrl(url, headers)
        }
    }

    private suspend fun fetchFontScale() =
        getFontScale.loadItem().scale.toString()
}
