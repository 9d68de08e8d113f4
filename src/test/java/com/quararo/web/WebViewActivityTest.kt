package com.quararo.web

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import app.config.DriverAppConfig
import app.navigation3.WebViewNavigator
import backend.LoggedInDriver
import com.priravik.driver.DriverApp
import com.priravik.driver.ManifestProvidersRunner
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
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

    @After
    fun releaseBuildAgain() {
        System.clearProperty(DriverAppConfig.BUILD_TYPE_PROPERTY)
    }

    @Test
    fun thePageLoadsWithTheSessionsToken() {
        // A release build turns http into https; the loopback server speaks http, as in a debug build.
        System.setProperty(DriverAppConfig.BUILD_TYPE_PROPERTY, "debug")
        val driver = session.login()
        val intent = WebViewNavigator().buildIntent(RuntimeEnvironment.getApplication(), session.server.url("/news/1").toString(), "News")
        // The navigator adds the app's theme to the page's address.
        val page = intent.getStringExtra("web_url")
        val browser = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        session.settle { webViewIn(browser.window.decorView)?.let { shadowOf(it).lastLoadedUrl } == page }
        val headers = shadowOf(webViewIn(browser.window.decorView)).lastAdditionalHttpHeaders
        assertSame(driver, session.backend.sessionOf(headers["Token"].orEmpty()))
    }

    /** A command link ("app:closebrowser") runs for a page of the site the browser opened, not for another site's page. */
    @Test
    fun aCommandLinkRunsOnlyFromTheOpenedSite() {
        System.setProperty(DriverAppConfig.BUILD_TYPE_PROPERTY, "debug")
        session.login()
        val intent = WebViewNavigator().buildIntent(RuntimeEnvironment.getApplication(), session.server.url("/news/1").toString(), "News")
        val page = intent.getStringExtra("web_url")
        val browser = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        session.settle { webViewIn(browser.window.decorView)?.let { shadowOf(it).lastLoadedUrl } == page }
        val web = webViewIn(browser.window.decorView)!!
        val client = shadowOf(web).webViewClient

        web.loadUrl("https://other.example/page")
        client.shouldOverrideUrlLoading(web, "app:closebrowser")
        assertFalse(browser.isFinishing)

        web.loadUrl(page!!)
        client.shouldOverrideUrlLoading(web, "app:closebrowser")
        assertTrue(browser.isFinishing)
    }
}
