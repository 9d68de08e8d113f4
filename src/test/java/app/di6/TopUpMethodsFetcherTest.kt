/*
 * Feeds TopUpMethodsFetcher through the AppStack-built CalsavoApi from a MockWebServer, with the
 * backend URL property set before each test and cleared after it. The server answers only the
 * top-up-methods path and returns 404 for the rest. The canned body has two methods. ATM has two
 * types, one with a full account and one with a null AccountId, while Kiosk has no Types field.
 * Together they check code mapping, account presence and the empty default.
 */
package app.di6

import api.remote.CalsavoApi
import app.config.DriverAppConfig
import backend.AppStack
import calsavo.entity.PaymentMethodEntity.PaymentChannel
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

/** Top-up: the wallet's top-up methods through the app's CalsavoApi, as the top-up screens read them. */
@RunWith(RobolectricTestRunner::class)
class TopUpMethodsFetcherTest {

    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.path!!.substringBefore('?').endsWith("/api/v1/calsavo/top-up-methods")) {
                    MockResponse().setBody(
                        """{"s":true,"Methods":[
                          {"Name":"ATM","Code":"ATM","Types":[
                            {"Name":"Bank A","TopImage":null,"HeaderText":"Account","FooterText":"Done","AccountId":"123","Instructions":["Insert card"]},
                            {"Name":"Bank B","TopImage":null,"FooterText":null,"AccountId":null}]},
                          {"Name":"Kiosk","Code":"Kiosk"}]}"""
                    )
                } else MockResponse().setResponseCode(404)
        }
    }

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
    fun topUpMethodsArriveWithTheirChannelsAndAccounts() = runBlocking {
        val api = AppStack(RuntimeEnvironment.getApplication()).api<CalsavoApi>()

        val methods = TopUpMethodsFetcher(api).getTopUpMethods()

        assertEquals(PaymentChannel.AtmChannel, methods[0].code)
        val (bankA, bankB) = methods[0].types
        // accountInfo exists only when AccountId is given: "123" for Bank A, null for Bank B.
        assertEquals("123", bankA.accountInfo!!.id)
        assertNull(bankB.accountInfo)
        // A channel the app doesn't know keeps its code.
        assertTrue(methods[1].code is PaymentChannel.CustomChannel)
        assertEquals("Kiosk", methods[1].code.value)
        // Kiosk has no Types key, and the fetcher turns that into an empty list rather than a
        // failure.
        assertTrue(methods[1].types.isEmpty())
    }
}
