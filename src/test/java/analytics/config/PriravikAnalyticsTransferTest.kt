/*
 * Sends an event through PriravikAnalyticsTransfer into a recording session and checks what
 * reaches it: the session params, the event's own params, and nothing at all in tracking mode.
 * Every other input comes from a Provider with a fixed answer, and the one that is not needed
 * fails if it is ever asked for. Logging happens off the test thread, so the test waits on a latch
 * that the first logged event releases.
 */
package analytics.config

import analytics.EventParams
import analytics.LocaleProvider
import analytics.LocationProvider
import android.app.Application
import android.location.Location
import app.cache.baseid.BaseId
import app.cache.baseid.SuspendAction
import app.config.AppConfig
import app.config.BuildType
import app.driverid.DriverIdProvider
import app.userid.GetUserId
import com.priravik.analytics.data.models.SessionParam
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PriravikAnalyticsTransferTest {

    /**
     * Records every session param and event in the order they arrive.
     */
    private class Session : OrderActionsController {
        val params = mutableListOf<SessionParam>()
        val events = mutableListOf<Pair<String, Map<String, String>>>()
        val logged = CountDownLatch(1)

        override suspend fun setSessionParam(param: SessionParam) {
            params += param
        }

        override suspend fun logEvent(name: String, params: Map<String, String>) {
            events += name to params
            logged.countDown()
        }
    }

    /**
     * Only isTrackingEnabled varies between tests; the other values are fixed.
     */
    private class Config(override val isTrackingEnabled: Boolean) : AppConfig {
        override fun getVersionName(suffix: String) = "1.0"
        override val versionCode = 1
        override val baseUrls = emptyList<String>()
        override val flavor = ""
        override val buildType: BuildType = BuildType.Release
        override val apiKey = ""
        override val userAgent = ""
        override val applicationId = "app"
    }

    /**
     * The same Location object is handed out and later compared, so the expected list can hold it
     * directly.
     */
    private val location = Location("gps")

    private fun transfer(session: Session, trackingEnabled: Boolean) = PriravikAnalyticsTransfer(
        RuntimeEnvironment.getApplication() as Application,
        { session },
        Provider { object : GetUserId { override suspend fun resolveUserId() = "udid" } },
        Provider {
            object : SuspendAction {
                override suspend fun execute(): app.cache.baseid.BaseId? = null
            }
        },
        Provider { object : DriverIdProvider { override suspend fun getDriverId(): Int? = 42 } },
        Provider { object : LocaleProvider { override fun getLocale() = "ru" } },
        Provider { object : LocationProvider { override fun location() = location } },
        Config(trackingEnabled),
        Provider { error("not used") },
    )

    @Test
    fun userInfoGoesOutWithSessionParamsAndWithoutLang() {
        val session = Session()
        // The id_base param is the Int 7, which the session receives as the string "7".
        val params = EventParams().withParam("lang", "ru").withParam("id_base", 7)

        // The true result is paired with the latch wait below, which confirms the event was
        // logged.
        assertTrue(transfer(session, trackingEnabled = false).logEventWithParams("USER_INFO", params))
        assertTrue(session.logged.await(10, TimeUnit.SECONDS))

        assertEquals(listOf("USER_INFO" to mapOf("id_base" to "7")), session.events)
        // A missing base id goes out as 0.
        assertEquals(
            listOf(
                SessionParam.Udid("udid"), SessionParam.IdBase(0), SessionParam.IdLogin(42),
                SessionParam.Locale("ru"), SessionParam.Location(location),
            ),
            session.params
        )
        // The caller's params are left as they were.
        assertEquals("ru", params["lang"])
    }

    @Test
    fun trackingModeDropsEvents() {
        val session = Session()
        // With tracking on, the call returns false even with null params, and no event arrives
        // within 300 ms.
        assertFalse(transfer(session, trackingEnabled = true).logEventWithParams("bInPlace", null))
        assertFalse(session.logged.await(300, TimeUnit.MILLISECONDS))
    }
}
