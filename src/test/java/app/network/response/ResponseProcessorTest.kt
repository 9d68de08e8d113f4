/*
 * Calls ResponseProcessor.process directly with hand-built BaseResponse values. Fakes record every
 * opened page and every analytics event, and the tests read those lists after the call. A failed
 * answer is expected to open its redirect with the internal-browser flag set, throw
 * BaseResponseException with the server message and the given url, and log one
 * status_response_error event carrying that url. A successful answer with no context is expected
 * to leave both lists empty.
 */
package app.network.response

import analytics.EventParams
import analytics.EventTracker
import android.app.Activity
import android.content.Context
import android.content.Intent
import app.dto.BaseResponse
import app.exception.BaseResponseException
import app.lanlanor.PushEvents
import app.push3.PushAnalytics
import com.quararo.web.WebViewLauncher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A server answer's side effects run before its failure is raised. */
@RunWith(RobolectricTestRunner::class)
class ResponseProcessorTest {

    private val events = mutableListOf<Pair<String, EventParams?>>()
    private val opened = mutableListOf<Pair<String, Boolean>>()

    private val analytics = object : EventTracker {
        override fun logEventWithParams(name: String, params: EventParams?): Boolean = events.add(name to params)
    }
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
     * The push host lambda throws if PushEvents ever asks for it.
     */
    private val processor = ResponseProcessor(
        PushEvents({ error("no push host needed") }, PushAnalytics(analytics)), web, analytics, PushAnalytics(analytics)
    )

    @Test
    fun aFailedAnswerOpensItsRedirectThenFailsWithTheUrlAndIsReported() {
        // The redirect's second value, 1, is expected to reach open as forceInternalBrowser =
        // true.
        val response = BaseResponse(
            success = false, message = "Blocked",
            redirectInfo = BaseResponse.RedirectDto("https://pay.test/debt", 1)
        )

        val failure = runCatching {
            // The third argument is the url that both the exception and the event are expected to
            // carry back.
            processor.process(RuntimeEnvironment.getApplication(), response, "https://backend.test/api/v1/order")
        }.exceptionOrNull()

        // opened is filled even though process threw, so the redirect is opened before the
        // exception leaves process.
        assertEquals(listOf("https://pay.test/debt" to true), opened)
        assertTrue(failure is BaseResponseException)
        // This cast lets the checks below read url without another cast.
        failure as BaseResponseException
        assertEquals("Blocked", failure.message)
        assertEquals("https://backend.test/api/v1/order", failure.url)
        assertEquals("status_response_error", events.single().first)
        // The event params are read by the key "url".
        assertEquals("https://backend.test/api/v1/order", events.single().second!!["url"])
    }

    @Test
    fun aSuccessfulAnswerWithoutContextDoesNothing() {
        // This case combines a successful answer, a redirect and a null context. It checks only
        // that together they produce no page and no event.
        processor.process(null, BaseResponse(success = true, redirectInfo = BaseResponse.RedirectDto("https://x.test/", 0)), "u")

        assertTrue(opened.isEmpty())
        assertTrue(events.isEmpty())
    }
}
