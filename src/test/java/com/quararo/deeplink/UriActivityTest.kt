/*
 * Runs UriActivity under InjectingApp, which wires a DeeplinkRouter into the screen when it is
 * created and records analytics events in a list. open builds the activity with the given link as
 * intent data, applies an AppCompat theme before setup, and returns the activity together with the
 * intent it started next. The tests read that intent's component, extras and data, along with the
 * recorded events, to tell where each link went.
 */
package com.quararo.deeplink

import analytics.EventParams
import analytics.EventTracker
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import app.config.DriverAppConfig
import app.deeplink.DeeplinkRouter
import app.deeplink2.AppComponent
import app.di11.HostListener
import app.di11.IgnoreController
import app.navigation3.ActivityUriResolver
import app.navigation3.LoginNavigator
import com.quararo.login.StartActivity
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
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
 * A link opened from outside (a browsable VIEW of the app's scheme reaches this screen): links to the handler screens (add host, system settings, logout)
 * open them with the link's query as extras; any other link goes to the login screen, which
 * carries it on. Links of the app's own scheme are reported to analytics.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = UriActivityTest.InjectingApp::class)
class UriActivityTest {

    /** Stands in for the app's registry and component: the real router behind the deep-link feature. */
    class InjectingApp : Application(), HostListener, IgnoreController {
        /**
         * Holds the event name and params of each logEventWithParams call, in call order; the
         * tests read it with single() or isEmpty().
         */
        val events = mutableListOf<Pair<String, EventParams?>>()

        /**
         * Makes a dynamic proxy of interface T. Any call on it returns T's Class object, whatever
         * method is called.
         */
        private inline fun <reified T : Any> feature(): T =
            Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> T::class.java } as T

        override fun onActivity(activity: Activity) {
            // Only UriActivity is wired; other activities are left alone.
            if (activity !is UriActivity) return
            // DeeplinkRouter takes the config followed by fifteen features. Each feature() call
            // takes its type from the parameter it fills.
            val router = DeeplinkRouter(
                DriverAppConfig(this), feature(), feature(), feature(), feature(), feature(), feature(), feature(),
                feature(), feature(), feature(), feature(), feature(), feature(), feature(), feature(),
            )
            activity.analytics = object : EventTracker {
                // MutableList.add returns true, and that value is the method's result.
                override fun logEventWithParams(name: String, params: EventParams?) = events.add(name to params)
            }
            activity.activityFactory = router
            // The same router is the activity factory and, wrapped in ActivityUriResolver, the
            // deep-link feature.
            activity.deeplinkFeature = ActivityUriResolver(router)
            activity.loginFeature = LoginNavigator()
        }

        override fun onFragment(fragment: Fragment) = Unit

        /**
         * A proxy of both AppComponent and AppComponent.EntryScreen. activityClass returns Unit's
         * class, and every other method returns the proxy itself, so chained lookups stay on it.
         */
        override fun component(): Any = Proxy.newProxyInstance(
            AppComponent::class.java.classLoader,
            arrayOf(AppComponent::class.java, AppComponent.EntryScreen::class.java)
        ) { proxy, method, _ -> if (method.name == "activityClass") Unit::class.java else proxy }
    }

    private val app get() = RuntimeEnvironment.getApplication() as InjectingApp

    private fun open(link: String?): Pair<Activity, Intent?> {
        // A null link leaves the intent without data, a case the second test uses.
        val intent = Intent(app, UriActivity::class.java).setData(link?.let(Uri::parse))
        val controller = Robolectric.buildActivity(UriActivity::class.java, intent)
        // The manifest gives the screen an AppCompat theme.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_DayNight_NoActionBar)
        val activity = controller.setup().get()
        return activity to shadowOf(activity).nextStartedActivity
    }

    @Test
    fun aHandlerLinkOpensItsHandlerWithTheLinksQuery() {
        // The udid parameter comes with the link alongside action and type.
        val (activity, started) = open("initech://open?action=systemSettings&type=gps&udid=d-1")

        assertEquals(SystemSettingDeeplinkHandler::class.java.name, started?.component?.className)
        assertEquals("gps", started?.getStringExtra("type"))
        assertEquals("systemSettings", started?.getStringExtra("action"))
        assertEquals("sOpenDeepLink", app.events.single().first)
        // The event carries the action as name, plus the udid; type is not in it.
        assertEquals(mapOf("name" to "systemSettings", "udid" to "d-1"), app.events.single().second?.toMap())
        assertTrue(activity.isFinishing)

        // With logout=1, the profile action goes to the logout handler.
        assertEquals(LogoutDeeplinkHandler::class.java.name, open("initech://open?action=profile&logout=1").second?.component?.className)
    }

    @Test
    fun otherLinksGoToTheLoginScreenWhichCarriesThem() {
        val link = "initech://open?action=support"
        val view = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
        // Checks the manifest side: a browsable VIEW of this link resolves to UriActivity.
        assertEquals(UriActivity::class.java.name, app.packageManager.resolveActivity(view, 0)?.activityInfo?.name)
        val (activity, started) = open(link)

        assertEquals(StartActivity::class.java.name, started?.component?.className)
        // The login screen receives the whole link as its data.
        assertEquals(link, started?.dataString)
        assertTrue(started!!.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        assertTrue(activity.isFinishing)

        // Without a link, the login screen still opens, and with no data.
        val (_, withoutLink) = open(null)
        assertEquals(StartActivity::class.java.name, withoutLink?.component?.className)
        assertNull(withoutLink?.data)
    }

    @Test
    fun onlyLinksOfTheAppsSchemeAreReported() {
        // The scheme differs, yet the addhost action still reaches HostHandler; only the analytics
        // event is skipped.
        val (_, started) = open("elsewhere://open?action=addhost&hosts=https://a.example")

        assertEquals(HostHandler::class.java.name, started?.component?.className)
        assertTrue(app.events.isEmpty())
    }
}
