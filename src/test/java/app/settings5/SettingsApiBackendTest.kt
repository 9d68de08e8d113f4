/*
 * Runs GetDefaultSettings end to end against a MockWebServer whose BackendDispatcher serves
 * languages, countries and links, so the real Retrofit stack, remote source and memory repository
 * are exercised. The user id, referrer, country code and language come from fixed stubs, and the
 * language sits in a variable that the test changes between calls. The first call fetches and
 * caches the settings. The second must be answered from SettingsMemoryRepository, yet still fill
 * the links from the language current at that moment.
 */
package app.settings5

import app.config.DriverAppConfig
import backend.BackendDispatcher
import analytics.EventParams
import analytics.EventTracker
import app.attribution.DeepLinkBuilder
import app.attribution.GetCachedReferrer
import app.attribution.ReferrerMemoryRepository
import app.attribution.ResolveLinkUseCase
import app.cache.baseid.SuspendAction
import app.cache2.CacheStore
import app.driverid.DriverIdProvider
import app.factory2.MethodInvocationRecorder
import app.factory2.MethodInvocationRepository
import app.model.Language
import app.position.GetPositionUseCase
import app.position.PositionCacheRepository
import app.settings.country.MccProvider
import app.userid.GetUserId
import backend.AppStack
import com.priravik.current_language.LanguageLoader
import java.net.InetAddress
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The application settings through the app's GetDefaultSettings and SettingsApi against the
 * backend stand-in on loopback, reached through the `driver.backend.url` setting.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsApiBackendTest {

    private val context = RuntimeEnvironment.getApplication()
    private val backend = BackendDispatcher()
    /**
     * The dispatcher answers every request, so the data the test adds to backend shapes the
     * responses.
     */
    private val server = MockWebServer().apply { dispatcher = backend }

    @Before
    fun startBackend() {
        // Port 0 lets the system pick a free port on loopback; the URL with that port is then read
        // back for the property.
        server.start(InetAddress.getLoopbackAddress(), 0)
        // Set in @Before, so the property is in place before the test builds AppStack and its
        // Retrofit.
        System.setProperty(DriverAppConfig.BACKEND_URL_PROPERTY, server.url("/").toString())
    }

    @After
    fun stopBackend() {
        // Cleared before shutdown because system properties are JVM-wide and would otherwise carry
        // this server's address into later tests.
        System.clearProperty(DriverAppConfig.BACKEND_URL_PROPERTY)
        server.shutdown()
    }

    @Test
    fun settingsAreFetchedOnceAndRenderedInTheCurrentLanguage() = runBlocking {
        backend.languages += BackendDispatcher.Language("English", "en", "GB", "en-GB")
        backend.languages += BackendDispatcher.Language("Deutsch", "de", "DE", "de-DE")
        backend.countries += BackendDispatcher.Country("GB", "United Kingdom", 234)
        backend.countries += BackendDispatcher.Country("DE", "Germany", 262)
        backend.registrationUrl = "https://join.test/driver"
        backend.privacyPolicyUrl = "https://site.test/#locale#/#country#/policy"
        val stack = AppStack(context)
        val cacheStore = CacheStore()
        var current = Language("Deutsch", "de", "DE", "de-DE")
        val userId = object : GetUserId { override suspend fun resolveUserId() = "udid-1" }
        // Queues one referrer value, which the registration link carries as its utm_content
        // parameter.
        val referrers = ReferrerMemoryRepository().apply { enqueueValue("ads") }
        val getSettings = GetDefaultSettings(
            { userId },
            { GetPositionUseCase(PositionCacheRepository(cacheStore)) },
            { ResolveLinkUseCase(userId, GetCachedReferrer(referrers), DeepLinkBuilder(DriverAppConfig(context))) },
            { object : MccProvider { override suspend fun resolveCountry() = 262 } },
            { SuspendAction { null } },
            { object : DriverIdProvider { override suspend fun getDriverId() = null } },
            MethodInvocationRecorder(MethodInvocationRepository(cacheStore)),
            object : LanguageLoader { override suspend fun getLanguage() = current },
            SettingsMemoryRepository(cacheStore),
            DefaultSettingsRemoteSource(SettingsServiceModule.createSettingsApi(stack.retrofit), DriverAppConfig(context), object : EventTracker {
                override fun logEventWithParams(name: String, params: EventParams?) = true
            })
        )

        val settings = getSettings()!!
        // Both languages come back in the order they were added to the backend.
        assertEquals(listOf("en-GB", "de-DE"), settings.availableLanguages.map { it.serverCode })
        assertEquals("de-DE", settings.language.serverCode)
        // The stubbed country code 262 matches the Germany entry added above, so DE is selected.
        assertEquals("DE", settings.selectedCountry?.code)
        // The #locale# and #country# placeholders are filled from the current language, giving de
        // and DE.
        assertEquals("https://site.test/de/DE/policy", settings.policyLink!!.value)
        // The registration link appends the queued referrer, a fixed app value and the user id as
        // query parameters.
        assertEquals("https://join.test/driver?utm_content=ads&app=main&u_id=udid-1", settings.registrationLink!!.value)

        // Kept in memory: no second request, and the policy follows the language chosen since.
        current = Language("English", "en", "GB", "en-GB")
        // The country part now reads GB even though the stubbed country code still matches
        // Germany, so the policy link follows the language rather than the selected country.
        assertEquals("https://site.test/en/GB/policy", getSettings()!!.policyLink!!.value)
        assertEquals(1, server.requestCount)
    }
}
