/*
 * Builds AnalyticsConfigLoader with fixed fakes for user id, referrer, country and remote config,
 * so only the stored connection changes during the test. Its state starts empty and turns to the
 * fourth Connection value once a connection is set. It goes back to empty when a connection
 * without that value is stored.
 */
package analytics.config

import app.attribution.GetCachedReferrer
import app.attribution.ReferrerMemoryRepository
import app.cache2.CacheStore
import app.config.DriverAppConfig
import app.connection.ConfigProvider
import app.connection.Connection
import app.connection.ConnectionCache
import app.settings.country.MccProvider
import app.userid.GetUserId
import javax.inject.Provider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import remoteconfig.RemoteConfig

/** The analytics host follows the connection that host detection stores. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsConfigLoaderTest {

    @Test
    fun stateFollowsTheStoredConnectionsAnalyticsHost() = runBlocking {
        // Connections set here reach the loader through the ConfigProvider built on the same
        // cache.
        val connections = ConnectionCache(CacheStore())
        val app = RuntimeEnvironment.getApplication()
        val loader = AnalyticsConfigLoader(
            app,
            DriverAppConfig(app),
            object : GetUserId { override suspend fun resolveUserId() = "user" },
            GetCachedReferrer(ReferrerMemoryRepository()),
            object : MccProvider { override suspend fun resolveCountry(): Int? = null },
            ConfigProvider(connections),
            Provider { object : RemoteConfig { override suspend fun getString(key: String) = "" } },
        )
        assertEquals("", loader.state.value)

        connections.set(Connection("https://api.local/", "mask", "wss://ws.local/", "https://events.local/"))
        // The state updates asynchronously, so the test waits for the first non-empty value, and
        // the five-second timeout keeps a failure from hanging the run.
        assertEquals("https://events.local/", withTimeout(5_000) { loader.state.first { it.isNotEmpty() } })

        connections.set(Connection("https://api.local/", "mask", "wss://ws.local/", null))
        assertEquals("", withTimeout(5_000) { loader.state.first { it.isEmpty() } })
    }
}
