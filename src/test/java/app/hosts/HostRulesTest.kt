/*
 * Checks BaseUrlProvider over a LoginRequest and a fixed AppConfig, and HostProvider over a
 * RemoteConfig backed by a map. BaseUrlProvider gives the host selected through HostSelector with
 * its scheme turned into https. It falls back to the first configured URL once HostRemover clears
 * the selection, and throws IllegalArgumentException when there is no host at all. HostProvider
 * prefers the per-country key, matches entries by id_base or locale, and gives an empty list for
 * JSON it cannot parse.
 */
package app.hosts

import app.config.AppConfig
import app.config.BuildType
import app.model.Language
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import remoteconfig.RemoteConfig

/** Rules the requests rest on: which base URL is used and which hosts the remote config gives. */
class HostRulesTest {

    /**
     * Only baseUrls differs between tests; every other member is a fixed value.
     */
    private class Config(override val baseUrls: List<String>) : AppConfig {
        override fun getVersionName(suffix: String) = "1.0"
        override val versionCode = 1
        override val flavor = ""
        override val buildType: BuildType = BuildType.Release
        override val apiKey = ""
        override val userAgent = ""
        override val applicationId = "app"
    }

    private class Remote(private val values: Map<String, String>) : RemoteConfig {
        /**
         * A key missing from the map reads as an empty string.
         */
        override suspend fun getString(key: String) = values[key].orEmpty()
    }

    @Test
    fun baseUrlIsTheSelectedHostOverHttpsElseTheFirstConfiguredOne() {
        // The provider, the selector and the remover all share this one LoginRequest, so a
        // selection or removal through one is seen by the provider.
        val memory = LoginRequest()
        val provider = BaseUrlProvider(memory, Config(listOf("https://first.test/", "https://second.test/")))
        assertEquals("https://first.test/", provider())

        // The host is given with http, and the next assertion expects it back with https.
        HostSelector(memory).selectHost("http://chosen.test/")
        assertEquals("https://chosen.test/", provider())

        // Removing with null clears the selection, so the first configured URL comes back.
        HostRemover(memory).removeHost(null)
        assertEquals("https://first.test/", provider())
    }

    @Test(expected = IllegalArgumentException::class)
    fun baseUrlFailsWithoutAnyHost() {
        BaseUrlProvider(LoginRequest(), Config(emptyList()))()
    }

    @Test
    fun remoteHostsPreferThePerCountryKeyAndTheMatchingBase() = runBlocking {
        val shared = """{"data":[{"hosts":["https://any.test/"]},{"hosts":["https://base7.test/"],"id_base":7}]}"""
        val perCountry = """{"data":[{"hosts":["https://ru.test/"],"locale":"ru"}]}"""
        val provider = HostProvider(Remote(mapOf("hosts" to shared, "hosts_250" to perCountry)))
        val ru = Language("Russian", "ru", "RU", "ru")

        // Country 250 has its own key, hosts_250, and its entry with locale "ru" is chosen over
        // the shared list.
        assertEquals(listOf("https://ru.test/"), provider.getHosts(null, 250, ru))
        // Base 7 matches the entry with id_base 7. Country 1 has no key in the map, so the shared
        // list is used.
        assertEquals(listOf("https://base7.test/"), provider.getHosts(7, 1, null))
        // No match for the base: the entry without filters is taken.
        assertEquals(listOf("https://any.test/"), provider.getHosts(3, null, null))
        // Unparsable JSON yields an empty list rather than an exception.
        assertEquals(emptyList<String>(), HostProvider(Remote(mapOf("hosts" to "{bad"))).getHosts(null, null, null))
    }
}
