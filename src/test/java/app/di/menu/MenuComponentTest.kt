/*
 * Checks that MenuComponent injects MenuFragment from an AppComponentContract proxy, which answers
 * each getter from a name-keyed map and records every getter asked in asked. The test builds a
 * real event tracker that collects event names, a real MenuNavigator and a web launcher that
 * throws if used. After injection it checks the exit-dialog analytics, the menu provider and the
 * web launcher, and that the launcher is fetched from the app once, on first use.
 */
package app.di.menu

import air.OrderInfoStore
import analytics.AnalyticsStore
import analytics.EventParams
import analytics.EventTracker
import app.lanlanor.PushEvents
import app.navigation3.MenuNavigator
import app.push3.PushAnalytics
import com.quararo.menu.MenuFragment
import com.quararo.web.WebViewLauncher
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The menu screen gets the app's collaborators through its component, each when it is asked for. */
@RunWith(RobolectricTestRunner::class)
class MenuComponentTest {

    /**
     * Each method call is answered by answer with the method's name.
     */
    private inline fun <reified T> proxy(noinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

    @Test
    fun theMenuFragmentIsInjectedFromTheAppComponent() {
        val events = mutableListOf<String>()
        val tracker = object : EventTracker {
            // Returns the list add's result, true, which meets the Boolean return type.
            override fun logEventWithParams(name: String, params: EventParams?) = events.add(name)
        }
        val menuNavigator = MenuNavigator()
        val web = proxy<WebViewLauncher> { error("not opened") }
        val asked = mutableListOf<String>()
        val app = mapOf(
            "getEventTracker" to tracker,
            "getOrderInfoStore" to OrderInfoStore(),
            "getAnalyticsStore" to proxy<AnalyticsStore> { null },
            "getPushEvents" to PushEvents({ error("no push host") }, PushAnalytics(tracker)),
            "getMenuActionHandler" to menuNavigator,
            "getWebViewLauncher" to web,
        )
        // Every getter call is recorded before it is answered; a name not in the map throws.
        val contract = proxy<AppComponentContract> { name -> asked.add(name); app[name] ?: error("$name is not asked at injection") }

        val fragment = MenuFragment()
        MenuComponent.builder().setDependencies(contract).build().inject(fragment)

        // The exit dialog's analytics log through the app's event tracker.
        fragment.appExitDialogAnalyticsProvider.get().logExit()
        // Logging the exit records exactly one event, cExit.
        assertEquals(listOf("cExit"), events)
        // A submenu opens through the app's menu navigator.
        assertSame(menuNavigator, fragment.menuFeatureProvider.get())
        // The web launcher is fetched from the app once, on first use.
        assertEquals(0, asked.count { it == "getWebViewLauncher" })
        assertSame(web, fragment.webFeatureLazy.get())
        // The second get returns the same launcher without asking the app again.
        assertSame(web, fragment.webFeatureLazy.get())
        assertEquals(1, asked.count { it == "getWebViewLauncher" })
    }
}
