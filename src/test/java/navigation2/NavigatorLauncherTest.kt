/*
 * Tests NavigatorLauncher.navigateToCoordinates against navigators saved as a JSON list in
 * preferences and read back through NavigatorLookup and DriverStateRepository. The host
 * application supplies a navigator picker through a reflection proxy of the app component. That
 * picker only records the points it gets, so a test can tell a started Intent apart from a
 * fallback to the picker. Started activities are read from the Robolectric activity shadow. The
 * after-test hook clears the static default navigator and last location, because the tests set
 * them and they would otherwise carry into later tests.
 */
package navigation2

import air.DriverStateRepository
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.location.Location
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import api.remote.DriverStateApi
import app.AppPreferences
import app.PriravikApplication
import app.di11.HostListener
import app.di11.IgnoreController
import app.order.factory.FeedbackDialogs
import app.push.NavigatorLookup
import app.storage.PreferencesManager
import com.priravik.driver.ui.controls.ControlsComponent
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Sending the order's point to a navigator app: the Intent built for the only or the default navigator, else the picker. */
@RunWith(RobolectricTestRunner::class)
@Config(application = NavigatorLauncherTest.HostApp::class)
class NavigatorLauncherTest {

    /** The app component as far as the launcher reaches it: the navigator picker, which records the point it is given. */
    class HostApp : Application(), HostListener, IgnoreController {
        /**
         * Points handed to the picker, as "lat,lon" strings built from the Location's doubles;
         * 55.75 and 37.62 give "55.75,37.62".
         */
        val picked = mutableListOf<String>()
        private val picker = object : FeedbackDialogs {
            override fun showPickNavigator(fragmentManager: FragmentManager, point: Location) { picked += "${point.latitude},${point.longitude}" }
            override fun showPickAddress(fragmentManager: FragmentManager, orderId: Long) = Unit
        }
        /**
         * The proxy answers only getPickNavigator. Any other component method throws with its own
         * name, so a launcher path that reaches further into the component fails the test.
         */
        private val component = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ControlsComponent::class.java)) { _, m, _ ->
            if (m.name == "getPickNavigator") picker else error(m.name)
        }
        override fun component(): Any = component
        override fun onActivity(activity: Activity) = Unit
        override fun onFragment(fragment: Fragment) = Unit
    }

    /**
     * The AppCompat theme is set before setup because an AppCompatActivity needs an AppCompat
     * theme to create its decor.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
        .also { it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar) }.setup().get()
    /**
     * The cast holds because the Config annotation makes HostApp the application of every test
     * here.
     */
    private val app = activity.application as HostApp
    private val view = View(activity)

    /** The navigators as the driver's state saved them. */
    private fun launcher(navigators: String): NavigatorLauncher {
        val preferences = PreferencesManager(app).apply { putString("navigators", navigators) }
        // Every call to the remote API throws, so the navigators can only come from the saved
        // preferences string.
        val offline = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(DriverStateApi::class.java)) { _, _, _ -> error("offline") } as DriverStateApi
        return NavigatorLauncher(NavigatorLookup(DriverStateRepository(offline, preferences)))
    }

    /**
     * Templates are format strings with positional arguments, and the Kotlin '$' escape keeps %1$f
     * literal. maps puts latitude first, while twoGis swaps the two, so 55.75, 37.62 becomes
     * 37.620000,55.750000 with %f's six decimals.
     */
    private val maps = """{"code":"g","packageName":"org.maps","templateUri":"geo:%1${'$'}f,%2${'$'}f"}"""
    /**
     * mapsMe has no templateUri, so the launcher builds a route Intent that carries the point as
     * lat_to and lon_to extras.
     */
    private val mapsMe = """{"code":"mapsme","packageName":"com.mapsme"}"""
    private val twoGis = """{"code":"2gis","packageName":"ru.dublgis","templateUri":"dgis://%2${'$'}f,%1${'$'}f"}"""
    /**
     * A templateType makes the launcher send the formatted text with ACTION_SEND under that MIME
     * type instead of viewing a URI.
     */
    private val share = """{"code":"cityguide","packageName":"org.guide","templateUri":"%1${'$'}f %2${'$'}f","templateType":"text/plain"}"""

    /**
     * nextStartedActivity removes what it returns, so each call sees only the starts since the
     * previous one; the tests that launch several times rely on this.
     */
    private fun started(): Intent? = shadowOf(activity).nextStartedActivity

    @After
    fun forget() {
        AppPreferences.defaultNavigator = null
        PriravikApplication.lastLocation = null
    }

    @Test
    fun theDefaultNavigatorGetsTheRouteToTheOrdersPoint() {
        // The default names the second of the two saved packages, so the choice follows the
        // default and not the list order.
        AppPreferences.defaultNavigator = "org.maps"
        launcher("[$mapsMe,$maps]").navigateToCoordinates(view, 55.75, 37.62)

        val intent = started()!!
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("org.maps", intent.`package`)
        assertEquals("geo:55.750000,37.620000", intent.dataString)
        // A default that matches a saved navigator bypasses the picker.
        assertEquals(emptyList<String>(), app.picked)
    }

    @Test
    fun eachKindOfNavigatorGetsItsOwnIntent() {
        launcher("[$mapsMe]").navigateToCoordinates(view, 55.75, 37.62)
        started()!!.let {
            assertEquals("com.mapswithme.maps.pro.action.BUILD_ROUTE" to "com.mapsme", it.action to it.`package`)
            assertEquals(55.75 to 37.62, it.getDoubleExtra("lat_to", 0.0) to it.getDoubleExtra("lon_to", 0.0))
        }

        launcher("[$share]").navigateToCoordinates(view, 55.75, 37.62)
        started()!!.let {
            assertEquals(Intent.ACTION_SEND to "text/plain", it.action to it.type)
            assertEquals("55.750000 37.620000", it.getStringExtra(Intent.EXTRA_TEXT))
        }

        // 2GIS: its own template without a known position, else a route from the driver's position.
        launcher("[$twoGis]").navigateToCoordinates(view, 55.75, 37.62)
        assertEquals("dgis://37.620000,55.750000", started()!!.dataString)
        // With a last known position, twoGis gets a web route URL instead of its template. It puts
        // the driver's position first as longitude,latitude with unformatted doubles (37.6,55.7)
        // and the destination at six decimals.
        PriravikApplication.lastLocation = Location("").apply { latitude = 55.7; longitude = 37.6 }
        launcher("[$twoGis]").navigateToCoordinates(view, 55.75, 37.62)
        assertEquals("https://2gis.ru/routeSearch/rsType/car/from/37.6,55.7/to/37.620000,55.750000", started()!!.dataString)
    }

    @Test
    fun withoutTheOnlyOrADefaultNavigatorOrWhenItCantStartThePickerGetsThePoint() {
        launcher("[$mapsMe,$maps]").navigateToCoordinates(view, 55.75, 37.62)
        // A null latitude neither starts an activity nor reaches the picker; the final assertion
        // lists only the other two points.
        launcher("[$maps]").navigateToCoordinates(view, null, 37.62)
        assertNull(started())

        // The only navigator isn't installed: its launch fails and the driver picks another.
        shadowOf(app).checkActivities(true)
        launcher("[$maps]").navigateToCoordinates(view, 55.5, 37.5)
        assertNull(started())
        assertEquals(listOf("55.75,37.62", "55.5,37.5"), app.picked)
    }
}
