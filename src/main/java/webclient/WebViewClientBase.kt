package webclient

import android.webkit.WebViewClient

/** The app's base for its web view clients: the platform's behaviour, which subclasses extend. */
open class WebViewClientBase : WebViewClient()
