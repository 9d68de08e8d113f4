package app.settings5

import app.config.DriverAppConfig
import backend.BackendDispatcher
import backend.AppStack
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
 * The application settings through the app's SettingsApi against the backend stand-in on
 * loopback, reached through the `driver.backend.url` setting.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsApiBackendTest {

    private val context = RuntimeEnvironment.getApplication()
    private val backend = BackendDispatcher()
    private val server = MockWebServer().apply { dispatcher = backend }

    @Before
    fun startBackend() {
        server.start(InetAddress.getLoopbackAddress(), 0)
        System.setProperty(DriverAppConfig.BACKEND_URL_PROPERTY, server.url("/").toString())
    }

    @After
    fun stopBackend() {
        System.clearProperty(DriverAppConfig.BACKEND_URL_PROPERTY)
        server.shutdown()
    }

    @Test
    fun settingsOfferTheAskedLanguageAndTheCountryOfTheMcc() = runBlocking {
        backend.languages += BackendDispatcher.Language("English", "en", "GB", "en-GB")
        backend.languages += BackendDispatcher.Language("Deutsch", "de", "DE", "de-DE")
        backend.countries += BackendDispatcher.Country("GB", "United Kingdom", 234)
        backend.countries += BackendDispatcher.Country("DE", "Germany", 262)
        val api = SettingsServiceModule.createSettingsApi(AppStack(context).retrofit)

        val response = api.fetchSettings(
            SettingsArgumentsDto(
                "de-DE", null, null, 262,
                SettingsArgumentsDto.ApplicationSettings("driver", "udid", "1.0", 1, 35, context.packageName, "test"),
                SettingsArgumentsDto.UserProfile(null, null)
            )
        )

        val settings = response.body()!!.toDefaultSettings()
        assertEquals(listOf("en-GB", "de-DE"), settings.availableLanguages.map { it.serverCode })
        assertEquals("de-DE", settings.language.serverCode)
        assertEquals("DE", settings.selectedCountry?.code)
    }
}
