/*
 * Runs the wallet code, account and photo-requirement repositories against a MockWebServer on the
 * loopback address. They reach it through the AppStack-built CalsavoApi, because the backend URL
 * system property points at the server before each test. The dispatcher records each request body
 * under its path after /api/, so the assertions can check what was sent. Two mutable fields change
 * the answers between calls: codeTimeout shapes the code-request body, and filesDown turns both
 * file-types endpoints into 500s. After each test the property is cleared and the server is shut
 * down.
 */
package app.di6

import api.remote.CalsavoApi
import app.config.DriverAppConfig
import backend.AppStack
import calsavo.entity.CalsavoUpgradeTypeEntity.UpgradeType
import java.net.InetAddress
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Activating the wallet (code by SMS, confirmation, account) and the premium photo requirements, through the app's CalsavoApi. */
@RunWith(RobolectricTestRunner::class)
class CalsavoCodeRepositoryTest {

    /**
     * Spliced into the code-request JSON, giving {"Timeout":60,"s":true} by default. Set to empty,
     * the body is just {"s":true}, which the repository turns into a null timeout.
     */
    private var codeTimeout = """"Timeout":60,"""
    private var filesDown = false
    private val bodies = mutableMapOf<String, String>()
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // The query string is dropped and everything up to /api/ removed, so
                // /api/v1/calsavo/code/request?x=1 is keyed as v1/calsavo/code/request. A later
                // request to the same path overwrites the stored body.
                val path = request.path!!.substringBefore('?').substringAfter("/api/")
                bodies[path] = request.body.readUtf8()
                return when (path) {
                    "v1/calsavo/code/request" -> MockResponse().setBody("""{$codeTimeout"s":true}""")
                    "v1/calsavo/code/confirm", "v1/calsavo/account/create" -> MockResponse().setBody("""{"s":true}""")
                    "v2/calsavo/account/upgrade/auto/files-types", "v2/calsavo/account/upgrade/manual/files-types" ->
                        if (filesDown) MockResponse().setResponseCode(500) else MockResponse().setBody("""{"s":true,"FileTypes":[]}""")
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
    }

    @Before
    fun startBackend() {
        server.start(InetAddress.getLoopbackAddress(), 0)
        // Port 0 lets the server pick a free port, known only after start. The property must be
        // set before api() builds an AppStack, so that stack targets this server.
        System.setProperty(DriverAppConfig.BACKEND_URL_PROPERTY, server.url("/").toString())
    }

    @After
    fun stopBackend() {
        System.clearProperty(DriverAppConfig.BACKEND_URL_PROPERTY)
        server.shutdown()
    }

    /**
     * Builds a fresh AppStack on each call, so each repository in a test gets its own CalsavoApi.
     */
    private fun api() = AppStack(RuntimeEnvironment.getApplication()).api<CalsavoApi>()

    @Test
    fun theCodeIsRequestedConfirmedAndTheAccountCreated() = runBlocking {
        val codes = CalsavoCodeRepository(api())

        assertEquals(CodeTimeout(60), codes.requestCode("6281234"))
        codes.confirmCode("6281234", "9876")
        CalsavoAccountRepository(api()).createCalsavo("6281234", "Budi", null)

        assertTrue(bodies["v1/calsavo/code/request"]!!.contains("6281234"))
        assertTrue(bodies["v1/calsavo/code/confirm"]!!.contains("9876"))
        // The account is created for the confirmed phone, under the driver's first name.
        assertTrue(bodies["v1/calsavo/account/create"]!!.contains("6281234"))
        assertTrue(bodies["v1/calsavo/account/create"]!!.contains("Budi"))
        // Without a timeout from the server there is no countdown.
        codeTimeout = ""
        assertNull(codes.requestCode("6281234"))
    }

    @Test
    fun photoRequirementsAreKeptPerUpgradeType() = runBlocking {
        val fetcher = PhotoRequirementsFetcher(api())

        fetcher.fetchPhotoRequirements(UpgradeType.AutoUpgradeType)
        fetcher.fetchPhotoRequirements(UpgradeType.AutoUpgradeType)
        // Two fetches of the same type make one request, so the fetcher keeps the first answer per
        // UpgradeType. The manual type then costs a second request.
        assertEquals(1, server.requestCount)
        fetcher.fetchPhotoRequirements(UpgradeType.ManualUpgradeType)
        assertEquals(2, server.requestCount)
    }

    @Test
    fun aFailedRequestForAnotherUpgradeTypeIsAskedAgain() = runBlocking {
        val fetcher = PhotoRequirementsFetcher(api())
        fetcher.fetchPhotoRequirements(UpgradeType.AutoUpgradeType)
        filesDown = true
        assertTrue(runCatching { fetcher.fetchPhotoRequirements(UpgradeType.ManualUpgradeType) }.isFailure)
        filesDown = false

        fetcher.fetchPhotoRequirements(UpgradeType.ManualUpgradeType)
        // The count is 3: the auto fetch, the manual fetch answered with 500, and the retried
        // manual fetch. A failure is therefore not kept as an answer.
        assertEquals(3, server.requestCount)
    }
}
