/*
 * Builds a HostsLoader over base id 7 and country 250, a HostProvider on a RemoteConfig that only
 * answers hosts_250, a preference-backed LocalHostsStore, and an AppConfig with one base URL.
 * loadHosts is expected to return the remote host, then the stored one, then the build's, and to
 * put the same list into the LoginRequest. A second call after the stored hosts change still
 * returns the list from the first load.
 */
package app.hosts

import javax.inject.Provider
import app.base_id.GetBaseId
import app.cache.baseid.BaseId
import app.config.AppConfig
import app.config.BuildType
import app.mcc.GetMcc
import app.preferences.PreferenceMigrationStore
import app.preferences.SharedPreferencesStorage
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import remoteconfig.RemoteConfig

/** The hosts the app may connect to: remote config first, then the stored ones, then the build's. */
@RunWith(RobolectricTestRunner::class)
class HostsLoaderTest {

    @Test
    fun hostsComeInPriorityOrderAndAreLoadedOncePerProcess() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val stored = LocalHostsStore(PreferenceMigrationStore(context, SharedPreferencesStorage(context), emptySet()))
        stored.saveHosts(listOf("https://stored.test/"))
        val remote = object : RemoteConfig {
            override suspend fun getString(key: String) =
                if (key == "hosts_250") """{"data":[{"hosts":["https://remote7.test/"],"id_base":7}]}""" else ""
        }
        val config = object : AppConfig {
            override fun getVersionName(suffix: String) = "1.0"
            override val versionCode = 1
            override val baseUrls = listOf("https://apk.test/")
            override val flavor = ""
            override val buildType = BuildType.Release
            override val apiKey = ""
            override val userAgent = ""
            override val applicationId = "app"
        }
        val memory = LoginRequest()
        // The base id, country and remote hosts come through javax.inject Providers, so each is
        // obtained only when the loader calls get on it.
        val loader = HostsLoader(
            Provider<GetBaseId> { object : GetBaseId { override suspend fun execute() = BaseId(7) } },
            Provider<GetMcc> { object : GetMcc { override suspend fun resolveCountry() = 250 } },
            Provider<GetRemoteHosts> { HostProvider(remote) },
            stored,
            memory,
            config,
        )

        // Priority order: remote config, then stored hosts, then the build's base URLs.
        val expected = listOf("https://remote7.test/", "https://stored.test/", "https://apk.test/")
        assertEquals(expected, loader.loadHosts())
        assertEquals(expected, memory.getHosts())

        // Changing the stored hosts after the first load must not change what loadHosts returns.
        stored.saveHosts(listOf("https://later.test/"))
        assertEquals(expected, loader.loadHosts())
    }
}
