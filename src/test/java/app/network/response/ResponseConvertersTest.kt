/*
 * Tests two Retrofit converter factories over shared fakes that record analytics events and opened
 * web pages in lists, so each assertion reads side effects back from those lists. The factory from
 * AnnotationConverterFactoryProvider is expected to claim only the order request endpoint and to
 * route a failed body through StatusResponseHandler. The kotlinx.serialization factory from
 * ResponseConverterFactoryProvider writes request bodies and passes a failed answer to
 * ResponseProcessor. Both handlers get the host from a fixed getter, so each expected url is that
 * host followed by the endpoint path from the annotation.
 */
package app.network.response

import analytics.EventParams
import analytics.EventTracker
import android.app.Activity
import android.content.Context
import android.content.Intent
import app.dto.BaseResponse
import app.exception.BaseResponseException
import app.exception.StatusResponseException
import app.lanlanor.PushEvents
import app.push3.PushAnalytics
import com.google.gson.Gson
import com.quararo.web.WebViewLauncher
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.POST
import javax.inject.Provider

/** Bodies of the listed endpoints are parsed with Gson, the rest with kotlinx.serialization; failures reach the handlers. */
@RunWith(RobolectricTestRunner::class)
class ResponseConvertersTest {

    /**
     * Nothing calls Api. Its methods exist only so their Retrofit annotations, and the paths in
     * them, can be handed to the factories.
     */
    private interface Api {
        @POST("api/v1/order/request")
        fun request(): BaseResponse

        @GET("api/v1/order/list")
        fun list(): BaseResponse
    }

    /**
     * Each pair holds an event name and its params, as passed to logEventWithParams.
     */
    private val events = mutableListOf<Pair<String, EventParams?>>()
    /**
     * Each pair holds a url and its forceInternalBrowser flag, as passed to open.
     */
    private val opened = mutableListOf<Pair<String, Boolean>>()
    private val analytics = object : EventTracker {
        // The tracker returns the result of add, which for a list is true.
        override fun logEventWithParams(name: String, params: EventParams?): Boolean = events.add(name to params)
    }
    /**
     * Only open records anything. The intent builders return empty intents, and openWithResult
     * does nothing.
     */
    private val web = object : WebViewLauncher {
        override fun open(context: Context, url: String, title: String?, newTask: Boolean, forceInternalBrowser: Boolean) {
            opened += url to forceInternalBrowser
        }
        override fun buildIntent(context: Context, url: String, title: String?) = Intent()
        override fun buildDirectIntent(context: Context, url: String, title: String?) = Intent()
        override fun openWithResult(activity: Activity, url: String, title: String?, newTask: Boolean, forceInternalBrowser: Boolean) = Unit
        override fun buildPostIntent(context: Context, url: String, title: String?, postParams: String?) = Intent()
    }
    /**
     * The push host lambda throws when invoked, so any use of it by PushEvents makes the test
     * fail.
     */
    private val handler = StatusResponseHandler(
        PushEvents({ error("no push host needed") }, PushAnalytics(analytics)), web, analytics,
        Provider { app.hosts.CurrentHostGetter { "https://backend.test/" } }, PushAnalytics(analytics)
    )
    /**
     * JUnit builds a new test instance for each test, so the factory and both record lists start
     * fresh every time.
     */
    private val factory = AnnotationConverterFactoryProvider.createConverterFactory(
        RuntimeEnvironment.getApplication(), handler, Gson()
    )
    /**
     * The base url only satisfies the builder. No request goes out, and the instance is only
     * passed to the factory methods.
     */
    private val retrofit = Retrofit.Builder().baseUrl("http://127.0.0.1/").build()

    /**
     * getMethod(name) finds the method without parameter types because both Api methods take none.
     */
    private fun annotationsOf(name: String) = Api::class.java.getMethod(name).annotations

    @Test
    fun aFailedOrderRequestOpensItsRedirectThenFailsWithTheEndpointUrl() {
        @Suppress("UNCHECKED_CAST")
        val converter = factory.responseBodyConverter(BaseResponse::class.java, annotationsOf("request"), retrofit) as Converter<Any, Any>
        // forceUseInternalBrowser is 1 in the JSON, and the assertion below expects it to reach
        // open as true.
        val body = """{"s":false,"m":"Busy","Redirect":{"url":"https://pay.test/debt","forceUseInternalBrowser":1}}"""
            .toResponseBody("application/json".toMediaType())

        // The body fails with s=false, so convert throws. Any pages it opened before throwing are
        // still in opened.
        val failure = runCatching { converter.convert(body) }.exceptionOrNull()

        assertEquals(listOf("https://pay.test/debt" to true), opened)
        assertTrue(failure is StatusResponseException)
        assertEquals("Busy", failure!!.message)
        assertEquals("https://backend.test/api/v1/order/request", (failure as StatusResponseException).url)
        // Using single also checks that exactly one event was logged.
        assertEquals("status_response_error", events.single().first)
    }

    @Test
    fun otherEndpointsAreLeftToTheNextFactory() {
        // A null converter is how a Retrofit factory declines a type, which leaves the list
        // endpoint to the next factory.
        assertNull(factory.responseBodyConverter(BaseResponse::class.java, annotationsOf("list"), retrofit))
    }

    @Test
    fun theSerializationFactoryWritesJsonAndPassesAFailedAnswerToTheProcessor() {
        val processor = ResponseProcessor(
            PushEvents({ error("no push host needed") }, PushAnalytics(analytics)), web, analytics, PushAnalytics(analytics)
        )
        // Each dependency is passed as a lambda, and get() builds the factory from them.
        val json = ResponseConverterFactoryProvider.create(
            { RuntimeEnvironment.getApplication() }, { kotlinx.serialization.json.Json }, { processor },
            { app.hosts.CurrentHostGetter { "https://backend.test/" } }
        ).get()
        // The arguments are the type, the parameter annotations, the method annotations and the
        // Retrofit instance. Neither annotation array is needed to write JSON.
        @Suppress("UNCHECKED_CAST")
        val writer = json.requestBodyConverter(BaseResponse::class.java, emptyArray(), emptyArray(), retrofit) as Converter<Any, okhttp3.RequestBody>
        // The request body is written into an okio Buffer and read back as UTF-8 text.
        val written = Buffer().also { writer.convert(BaseResponse(success = true, message = "ok"))!!.writeTo(it) }.readUtf8()
        // The written text also serves as the failure message, so a mismatch shows the actual
        // JSON.
        assertTrue(written, written.contains("\"ok\""))

        // The annotation factory declines the list endpoint, but this factory takes it.
        val reader = json.responseBodyConverter(BaseResponse::class.java, annotationsOf("list"), retrofit)
        val failure = runCatching {
            reader.convert("""{"s":false,"m":"Busy"}""".toResponseBody("application/json".toMediaType()))
        }.exceptionOrNull()

        assertTrue(failure is BaseResponseException)
        // The url joins the fixed host with the @GET path of list.
        assertEquals("https://backend.test/api/v1/order/list", (failure as BaseResponseException).url)
    }
}
