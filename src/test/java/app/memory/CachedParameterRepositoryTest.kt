/*
 * Tests CachedParameterRepository. It is built from lambdas that return a base id and country 250,
 * a RemoteConfigLoader over a fixed map, a SystemParametersCache and a RemoteParametersRepository.
 * The API behind that repository records every query map and answers through a replaceable backend
 * function. The tests check the query the backend receives, the lookups that fall back when the
 * fetch fails, and that later lookups make no further calls.
 */
package app.memory

import app.cache.baseid.BaseId
import app.cache.baseid.SuspendAction
import app.cache2.CacheStore
import app.config.AppConfig
import app.config.BuildType
import app.settings.country.MccProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import remoteconfig.AllConfigProvider

/** System parameters: the cached list first, then the backend, then the remote config. */
class CachedParameterRepositoryTest {

    /**
     * Every query map sent to fetchParameters, in order; both tests expect exactly one.
     */
    private val queries = mutableListOf<Map<String, String>>()
    /**
     * The backend's answer, replaced per test; it may throw, as in the failed-fetch test.
     */
    private var backend: () -> Map<String, String> = { emptyMap() }

    private val api = object : ParametersApi {
        override suspend fun fetchParameters(params: Map<String, String>): Map<String, String> {
            queries += params
            return backend()
        }
    }
    private val config = object : AppConfig {
        override fun getVersionName(suffix: String) = "5.1"
        override val versionCode = 1
        override val baseUrls = emptyList<String>()
        override val flavor = ""
        override val buildType = BuildType.Release
        override val apiKey = ""
        override val channel = "driver"
        override val userAgent = ""
        override val applicationId = "app"
    }
    private val remoteConfig = object : AllConfigProvider {
        override suspend fun getAll() = mapOf("pelteDor" to "1", "abtest_x" to "a", "hosts" to "[]")
    }
    /**
     * One cache shared by every repository that this test instance builds, so parameters stored
     * into it are visible to them.
     */
    private val cache = SystemParametersCache(CacheStore())

    private fun repository(baseId: BaseId?) = CachedParameterRepository(
        object : SuspendAction { override suspend fun execute() = baseId },
        object : MccProvider { override suspend fun resolveCountry() = 250 },
        RemoteConfigLoader(remoteConfig),
        cache,
        RemoteParametersRepository(api, config),
    )

    @Test
    fun withNothingCachedTheBackendIsAskedForTheBaseAndCountry() = runBlocking {
        backend = { mapOf("SHOW_MARKERS" to "1") }

        // The key "show_markers" finds the backend's "SHOW_MARKERS", so the match ignores case.
        // The returned parameter keeps the backend's spelling.
        assertEquals(SystemParameter("SHOW_MARKERS", "1"), repository(BaseId(7)).getParameter("show_markers"))
        // The query takes appName from the config's channel and version from getVersionName. It
        // adds the platform, then the resolved base id and country code.
        assertEquals(
            mapOf("appName" to "driver", "platform" to "Android", "version" to "5.1", "baseId" to "7", "mcc" to "250"),
            queries.single()
        )
    }

    @Test
    fun aFailedFetchOrAKeyMissingFromTheCacheFallsBackToTheRemoteConfig() = runBlocking {
        backend = { error("offline") }
        val repository = repository(null)

        assertEquals("1", repository.getParameter("pelteDor")?.value)
        // With a null base id, the query simply has no baseId entry.
        assertEquals(mapOf("appName" to "driver", "platform" to "Android", "version" to "5.1", "mcc" to "250"), queries.single())

        cache.storeParameters(listOf(SystemParameter("a", "b")))
        assertEquals("b", repository.getParameter("a")?.value)
        // Service keys of the remote config (A/B tests, hosts) are never handed out as parameters.
        assertNull(repository.getParameter("abtest_x"))
        // Still one query: the lookups after the failed fetch are answered from the cache or the
        // remote config without calling the backend again.
        assertEquals(1, queries.size)
    }
}
