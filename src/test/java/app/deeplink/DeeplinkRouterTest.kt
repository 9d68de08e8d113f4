package app.deeplink

import android.net.Uri
import app.addresssearch.WaypointNavigator
import app.entrypoint.EntryPointTarget
import app.network2.ZonesGroupsFeature
import app.profile.ProfileFeature
import calsavo.CalsavoFeature
import com.priravik.driver.ui.activities.MainActivity
import com.quararo.deeplink.LogoutDeeplinkHandler
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sound.PreferencesFeature

@RunWith(RobolectricTestRunner::class)
class DeeplinkRouterTest {

    /** A feature whose class getters answer with its own interface (the premium one with Unit). */
    private inline fun <reified T : Any> feature(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            if (method.name == "premiumActivityClass") Unit::class.java else T::class.java
        } as T

    /**
     * Sixteen constructor arguments, each from feature(); Kotlin infers each proxy's interface
     * from the parameter type it fills.
     */
    private val router = DeeplinkRouter(
        feature(), feature(), feature(), feature(), feature(), feature(), feature(), feature(),
        feature(), feature(), feature(), feature(), feature(), feature(), feature(), feature(),
    )

    /**
     * The query is appended to a fixed scheme and host, so each test varies only the parameters.
     */
    private fun target(query: String) = router.resolveTargetActivity(Uri.parse("initech://open?$query"))

    @Test
    fun actionsOpenTheirFeaturesScreens() {
        assertEquals(PreferencesFeature::class.java, target("action=params"))
        assertEquals(ZonesGroupsFeature::class.java, target("action=obdaria"))
        assertEquals(WaypointNavigator::class.java, target("action=editaddress"))
        // Unit here can only come from premiumActivityClass, so this proves the premium feature
        // was asked.
        assertEquals(Unit::class.java, target("action=premiumkaspro"))
        assertEquals(MainActivity::class.java, target("action=unknown"))
    }

    @Test
    fun calsavoOpensActivationOnlyForRegister() {
        assertEquals(CalsavoFeature::class.java, target("action=calsavo&type=register"))
        // Without type=register the calsavo action falls back to the main screen.
        assertEquals(MainActivity::class.java, target("action=calsavo"))
    }

    @Test
    fun profileLinkPrefersPhotoReviewThenLogout() {
        // When both photoreview and logout are present, photo review wins.
        assertEquals(EntryPointTarget::class.java, target("action=profile&photoreview=1&logout=1"))
        assertEquals(LogoutDeeplinkHandler::class.java, target("action=profile&logout=1"))
        assertEquals(ProfileFeature::class.java, target("action=profile"))
        // A profile link with logout counts as handled, while the plain profile link is reported
        // unhandled even though it still resolves to ProfileFeature.
        assertFalse(router.isUnhandledAction(Uri.parse("initech://open?action=profile&logout=1")))
        assertTrue(router.isUnhandledAction(Uri.parse("initech://open?action=profile")))
    }
}
