/*
 * Builds IxleZoComponent on an OrdersDependencies proxy that answers three getters with distinct
 * objects and null for any other. It then injects an IxleZoActivity and checks, by identity, that
 * each field holds the object of the matching getter.
 */
package app.component2

import analytics.EventTracker
import app.location.LocationAccess
import com.quararo.preferences.ixlezo.IxleZoActivity
import java.lang.reflect.Proxy
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import permission.flow.PermissionAnalytics
import voip.ActivityHelper

/** The city-maps screen takes the permission analytics and the activity's members from the app's dependencies. */
@RunWith(RobolectricTestRunner::class)
class IxleZoComponentTest {

    /**
     * Every call on the returned proxy returns null; these objects serve only as distinct
     * identities.
     */
    private inline fun <reified T> stub(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    @Test
    fun theMapsScreenIsInjectedFromTheAppDependencies() {
        val permissionAnalytics = PermissionAnalytics(stub<EventTracker>())
        val locationAccess = stub<LocationAccess>()
        val voipFeature = stub<ActivityHelper>()
        // The names must equal OrdersDependencies' method names exactly; any unmatched getter
        // answers null.
        val dependencies = Proxy.newProxyInstance(
            OrdersDependencies::class.java.classLoader, arrayOf(OrdersDependencies::class.java)
        ) { _, method, _ ->
            when (method.name) {
                "permissionAnalytics" -> permissionAnalytics
                "locationAccess" -> locationAccess
                "activityHelper" -> voipFeature
                else -> null
            }
        } as OrdersDependencies
        val screen = IxleZoActivity()

        IxleZoComponent.builder().appComponent(dependencies).build().inject(screen)

        // assertSame checks identity, so mapsRepository must be the very object returned by
        // permissionAnalytics.
        assertSame(permissionAnalytics, screen.mapsRepository)
        assertSame(locationAccess, screen.locationAccess)
        assertSame(voipFeature, screen.voipFeature)
    }
}
