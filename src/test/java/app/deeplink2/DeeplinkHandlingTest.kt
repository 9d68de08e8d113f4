/*
 * Tests DeeplinkRouter.handleDeeplink, fed an ActivityUriResolver over the real app.deeplink
 * router. HostApp, installed through Config as the test application, implements IgnoreController
 * and returns an AppComponent whose navigators record in opened what they were asked to open. Its
 * resultScreen field decides which screen class counts as one whose result is awaited. Each test
 * builds a plain Activity whose intent carries a screen code or a data link, calls the handler,
 * and inspects opened, the intent and the activities the shadow saw started.
 */
package app.deeplink2

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import app.config.DriverAppConfig
import app.deeplink.DeeplinkRouter as ActivityRouter
import app.di11.IgnoreController
import app.navigation3.ActivityUriResolver
import app.support.SupportFeature
import com.quararo.web.WebViewLauncher
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A screen handed a link or a screen code opens what it names once: a screen code opens its
 * screen, an "openLink" link with internal=1 the in-app browser, any other link its action's
 * screen with the link's query, awaiting the screens whose result matters.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = DeeplinkHandlingTest.HostApp::class)
class DeeplinkHandlingTest {

    /** The screens the app component's navigators open, as calls kept in order. */
    class HostApp : Application(), IgnoreController {
        /**
         * Descriptions of the navigator calls, in the order they were made.
         */
        val opened = mutableListOf<String>()
        /**
         * Defaults to Unit, which matches no feature screen; a test sets it to make one screen
         * awaited.
         */
        var resultScreen: Class<*> = Unit::class.java

        override fun component(): Any = object : AppComponent {
            override fun resultScreenNavigator() = object : AppComponent.ScreenClass {
                // Read on every call, so a change to resultScreen applies to screens handled after
                // it.
                override fun activityClass() = resultScreen
            }
            override fun autoReviewsNavigator() = object : AppComponent.EntryScreen {
                override fun activityClass(): Class<*> = Unit::class.java
                override fun getEntryPointIntent(activity: Activity) = Intent("auto_reviews")
            }
            override fun premiumNavigator() = object : AppComponent.PremiumScreen {
                override fun open(activity: Activity, source: String) { opened += "premium $source" }
            }
            override fun citiesMapsNavigator() = object : AppComponent.CitiesMapsScreen {
                override fun open(activity: Activity) { opened += "cities maps" }
            }
            // Records only open calls: their second argument, and whether their fourth argument is
            // false, labelled as in the same task; every call returns null.
            override fun webViewLauncher() = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WebViewLauncher::class.java)) { _, method, args ->
                if (method.name == "open") opened += "web ${args[1]} in the same task: ${args[3] == false}"
                null
            } as WebViewLauncher
        }
    }

    /**
     * The cast holds because Config installs HostApp as the application.
     */
    private val app get() = RuntimeEnvironment.getApplication() as HostApp

    /** The real router behind the deep-link feature; each feature's screen is its own interface. */
    private val feature = ActivityUriResolver(ActivityRouter(
        DriverAppConfig(RuntimeEnvironment.getApplication()), f(), f(), f(), f(), f(), f(), f(), f(), f(), f(), f(), f(), f(), f(), f(),
    ))

    /**
     * Every method of the proxy returns the interface's class, so a started screen's component
     * names the feature interface.
     */
    private inline fun <reified T : Any> f(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> T::class.java } as T

    /**
     * Builds and starts a plain Activity with the given intent.
     */
    private fun screenWith(intent: Intent) = Robolectric.buildActivity(Activity::class.java, intent).setup().get()

    @Test
    fun aScreenCodeOpensItsScreenOnce() {
        val activity = screenWith(Intent().putExtra("screen_code", "cities_maps"))

        // The first call handles the code and returns true; the second returns false and opens
        // nothing more, so the code is handled once.
        assertTrue(DeeplinkRouter.handleDeeplink(activity, feature))
        assertFalse(DeeplinkRouter.handleDeeplink(activity, feature))
        assertEquals(listOf("cities maps"), app.opened)
    }

    @Test
    fun anInternalOpenLinkOpensTheInAppBrowserWithTheDecodedUrl() {
        // The target URL is encoded so its own query stays inside the url parameter.
        val link = "initech://open?action=openLink&internal=1&url=" + Uri.encode("https://help.example/faq?a=1")
        val activity = screenWith(Intent().setData(Uri.parse(link)))

        assertTrue(DeeplinkRouter.handleDeeplink(activity, feature))
        assertEquals(listOf("web https://help.example/faq?a=1 in the same task: true"), app.opened)
        // The link data is cleared and no activity is started: the browser opens through the
        // launcher only.
        assertNull(activity.intent.data)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun anActionOpensItsScreenWithTheQueryAndAwaitsAResultScreen() {
        val link = Uri.parse("initech://open?action=support&id=7")
        val activity = screenWith(Intent().setData(link))
        DeeplinkRouter.handleDeeplink(activity, feature)
        // With the default resultScreen the action's screen still goes through the for-result
        // start, with request code -1.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals("app.support.SupportFeature", started.intent.component?.className)
        // The link's query parameters are copied into the started intent as string extras.
        assertEquals("7", started.intent.getStringExtra("id"))
        assertEquals(-1, started.requestCode)

        // Marking SupportFeature as the result screen makes the same link start it with request
        // code 216.
        app.resultScreen = SupportFeature::class.java
        val awaiting = screenWith(Intent().setData(link))
        DeeplinkRouter.handleDeeplink(awaiting, feature)
        assertEquals(216, shadowOf(awaiting).nextStartedActivityForResult.requestCode)
    }
}
