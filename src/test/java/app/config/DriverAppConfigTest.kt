/*
 * Checks that DriverAppConfig reads its backend URLs and build type from JVM system properties,
 * and that BaseUrlProvider returns the first URL or throws when there is none. Both properties are
 * cleared after each test so no value leaks into another.
 */
package app.config

import app.hosts.BaseUrlProvider
import app.hosts.LoginRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The app reaches its backend through the driver.backend.url setting, never a fixed address. */
@RunWith(RobolectricTestRunner::class)
class DriverAppConfigTest {
    /**
     * Built before any property is set; the assertions below show the values are read again on
     * each access.
     */
    private val config = DriverAppConfig(RuntimeEnvironment.getApplication())

    @After
    fun clear() {
        System.clearProperty(DriverAppConfig.BACKEND_URL_PROPERTY)
        System.clearProperty(DriverAppConfig.BUILD_TYPE_PROPERTY)
    }

    @Test
    fun baseUrlComesFromTheSettingAndIsMissingWithoutIt() {
        // Comma-separated with a space after the comma; the expected list has no spaces, so
        // entries come back trimmed.
        System.setProperty(DriverAppConfig.BACKEND_URL_PROPERTY, "http://localhost:8081/a/, http://localhost:8082/b/")
        assertEquals(listOf("http://localhost:8081/a/", "http://localhost:8082/b/"), config.baseUrls)
        assertEquals("http://localhost:8081/a/", BaseUrlProvider(LoginRequest(), config)())

        System.clearProperty(DriverAppConfig.BACKEND_URL_PROPERTY)
        assertTrue(config.baseUrls.isEmpty())
        // With no URL configured, invoking the provider throws IllegalArgumentException.
        assertTrue(runCatching { BaseUrlProvider(LoginRequest(), config)() }.exceptionOrNull() is IllegalArgumentException)
    }

    @Test
    fun buildTypeIsReleaseUnlessSetAndOnlyReleaseDropsTheVersionSuffix() {
        // With no build type property, the build counts as release, and getVersionName("x") equals
        // getVersionName(), so the argument adds nothing there.
        assertTrue(config.isReleaseBuild)
        assertEquals(config.getVersionName(), config.getVersionName("x"))
        System.setProperty(DriverAppConfig.BUILD_TYPE_PROPERTY, "debug")
        assertTrue(config.isDebugBuild)
        // Under "debug", the version name ends in "-d".
        assertTrue(config.getVersionName().endsWith("-d"))
    }
}
