package com.quararo.web

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import app.navigation3.WebViewNavigator
import backend.LoggedInDriver
import com.priravik.driver.DriverApp
import com.priravik.driver.ManifestProvidersRunner
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The in-app browser opened with the intent WebViewNavigator builds, under DriverApp with a driver
 * logged in: it loads the page from the loopback server with the session's token in its headers.
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = DriverApp::class)
class WebViewActivityTest {

    @get:Rule
    val session = LoggedInDriver()

    private fun webViewIn(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webViewIn(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun thePageLoadsWithTheSessionsToken() {
        val driver = session.login()
        val page = session.server.url("/news/1").toString()
        val intent = WebViewNavigator().buildIntent(RuntimeEnvironment.getApplication(), page, "News")
        val browser = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        session.settle { webViewIn(browser.window.decorView)?.let { shadowOf(it).lastLoadedUrl } == page }
        val headers = shadowOf(webViewIn(browser.window.decorView)).lastAdditionalHttpHeaders
        assertSame(driver, session.backend.sessionOf(headers["Token"].orEmpty()))
    }
}
