/*
 * Exposes two methods to JavaScript on the page; each logs its call, then either finishes the
 * hosting activity or copies the given text to the clipboard.
 */
package com.quararo.web

import android.webkit.JavascriptInterface
import androidx.appcompat.app.AppCompatActivity
import device.copyToClipboard
import Gl.Log

class WebViewJsBridge(private val activity: AppCompatActivity) {

    @JavascriptInterface
    fun closePage() {
        Log.log("closePage")
        activity.finish()
    }

    @JavascriptInterface
    fun copyToClipboard(text: String) {
        Log.log("copyToClipboard: %s", text)
        activity.copyToClipboard("VCARD_INFO", text, "")
    }
}
