/*
 * Runs a RequestCommand for "UpdateEx" on CommandScheduler's repeating schedule against a
 * MockWebServer, through an AppStack built for the host application. start() sets the backend URL
 * property and PriravikApplication's static appContext, then builds the stack, so both are in
 * place before AppStack(app) exists. Each poll's decoded response and EventArgs go into a blocking
 * queue that the tests drain with timeouts. Repetition, replacement, cancellation, a held-back
 * command and server failures are judged by what that queue and the server's request queue receive
 * or stay empty of.
 */
package com.priravik.driver.feature.commandinvoker.command.common.request

import android.app.Application
import app.PriravikApplication
import app.config.DriverAppConfig
import app.di11.IgnoreController
import app.handlers.MessageChannels
import app.lanlanor.PushEvents
import app.scheduler.CommandScheduler
import app.scheduler.Schedule
import app.scheduler.TimeInfo
import backend.AppStack
import com.priravik.remote.dto.UpdateExResponse
import component.Dependencies
import java.net.InetAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The driver service's polling: an "UpdateEx" request command on the command scheduler's repeating
 * schedule (tag "update_command", cancelling the previous one), through the app's HTTP stack; each
 * answer reaches the command decoded, a failure as failed event args.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = UpdateExPollingTest.HostApp::class)
class UpdateExPollingTest {

    class HostApp : Application(), IgnoreController, Dependencies {
        lateinit var stack: AppStack
        override fun component(): Any = this
        override val urlApi get() = stack.api<api.remote.UrlApi>()
        override val messageChannels = MessageChannels()
        override val responseHandler get() = throw UnsupportedOperationException()
        override val pushEvents: PushEvents get() = throw UnsupportedOperationException()
        override fun orderActionsInvoker() = throw UnsupportedOperationException()
        override fun foregroundNotificationController() = throw UnsupportedOperationException()
        override fun orderAcceptListener() = throw UnsupportedOperationException()
        override fun strategySelector() = throw UnsupportedOperationException()
    }

    /** Answers UpdateEx with [answers] in turn (the last one again once they run out). */
    private class Server(vararg answers: MockResponse) : Dispatcher() {
        /**
         * dispatch removes the head only while more than one answer is left, so answers A, B give
         * A, B, B, and so on. Built with no answers, first() would throw.
         */
        private val queue = ArrayDeque(answers.toList())
        /**
         * MockWebServer calls dispatch on its own threads while the test reads, hence a blocking
         * queue.
         */
        val requests = LinkedBlockingQueue<RecordedRequest>()
        override fun dispatch(request: RecordedRequest): MockResponse {
            requests += request
            return if (queue.size > 1) queue.removeFirst() else queue.first()
        }
    }

    /** The service's update command: records what each poll brought. */
    private class UpdateCommand(private val allowed: Boolean = true) : RequestCommand<UpdateExResponse>("UpdateEx") {
        /**
         * Filled on whatever thread the scheduler runs the command; poll with a timeout lets the
         * test wait for it.
         */
        val results = LinkedBlockingQueue<Pair<UpdateExResponse?, EventArgs>>()
        override fun getParams() = mapOf("reason" to "normal")
        /**
         * The second test builds a command with allowed false and expects it to send no request.
         */
        override fun preRequest() = allowed
        override fun onRequested(response: UpdateExResponse?, args: EventArgs) {
            results += response to args
        }
    }

    private val app = RuntimeEnvironment.getApplication() as HostApp
    private val server = MockWebServer()
    private val scheduler = CommandScheduler()

    private fun start(vararg answers: MockResponse): Server {
        val dispatcher = Server(*answers)
        server.dispatcher = dispatcher
        server.start(InetAddress.getLoopbackAddress(), 0)
        System.setProperty(DriverAppConfig.BACKEND_URL_PROPERTY, server.url("/").toString())
        // Reflection writes the static appContext field with the host app before the stack below
        // is created.
        PriravikApplication::class.java.getDeclaredField("appContext").apply { isAccessible = true }.set(null, app)
        app.stack = AppStack(app)
        return dispatcher
    }

    private fun poll(command: UpdateCommand) =
        scheduler.scheduleWithMode(command, "update_command", Schedule.TimeRepeat(TimeInfo(1000, TimeUnit.MILLISECONDS), TimeInfo(0, TimeUnit.MILLISECONDS)), true)

    @After
    fun stop() {
        // The schedule is cancelled first, so no poll runs after the property is cleared and the
        // server is shut down.
        scheduler.cancelAll()
        System.clearProperty(DriverAppConfig.BACKEND_URL_PROPERTY)
        server.shutdown()
    }

    private fun json(body: String) = MockResponse().setHeader("Content-Type", "application/json").setBody(body)

    @Test
    fun theUpdateIsAskedForAgainEachPeriodUntilItsScheduleIsCancelled() {
        val server = start(json("""{"Status":{"Status":"IN_HOME","UpdatePeriod":15000,"AppBarString":"Online"}}"""))
        val command = UpdateCommand()
        val id = poll(command)

        // Two results from the single answer show the request was sent again; poll returns null
        // after 5 seconds, and !! then fails the test.
        repeat(2) {
            val (response, args) = command.results.poll(5, TimeUnit.SECONDS)!!
            assertTrue(args.Success)
            assertEquals("IN_HOME", response!!.status.status)
            assertEquals(15000, response.status.updatePeriod)
        }
        // take blocks until a request is recorded; the query parameter checked comes from
        // getParams.
        val request = server.requests.take()
        assertEquals("/UpdateEx", request.requestUrl!!.encodedPath)
        assertEquals("normal", request.requestUrl!!.queryParameter("reason"))

        scheduler.cancel(id)
        // The sleep lets a poll already in flight at cancel finish, and clear drops its result.
        // The 1500 ms wait, longer than the 1000 ms TimeInfo given to the schedule, then sees only
        // polls begun after cancel.
        Thread.sleep(150)
        command.results.clear()
        assertNull(command.results.poll(1500, TimeUnit.MILLISECONDS))
    }

    @Test
    fun aNewScheduleReplacesTheRunningOneAndAHeldBackUpdateAsksNothing() {
        val server = start(json("""{"Status":{"Status":"IN_HOME"}}"""))
        val first = UpdateCommand()
        poll(first)
        first.results.poll(5, TimeUnit.SECONDS)!!
        val second = UpdateCommand(allowed = false)
        poll(second)
        // After the disallowed schedule replaces the first one, both queues are cleared, and
        // nothing may arrive in the next 1.5 seconds.
        Thread.sleep(150)
        server.requests.clear()
        first.results.clear()

        assertNull(server.requests.poll(1500, TimeUnit.MILLISECONDS))
        assertTrue(first.results.isEmpty() && second.results.isEmpty())
    }

    @Test
    fun aServerFaultIsAFailedUpdateAndAnUnreadableAnswerBringsNoResponse() {
        // The 500 answers the first poll; "not json" answers every later one, because the last
        // answer repeats.
        start(MockResponse().setResponseCode(500), json("not json"))
        val command = UpdateCommand()
        poll(command)

        // A 500 arrives with a null response, Success false and ServerFault set.
        val (failed, faultArgs) = command.results.poll(5, TimeUnit.SECONDS)!!
        assertNull(failed)
        assertFalse(faultArgs.Success)
        assertTrue(faultArgs.ServerFault)
        // A body that cannot be decoded still counts as Success, but with no response.
        val (unreadable, args) = command.results.poll(5, TimeUnit.SECONDS)!!
        assertNull(unreadable)
        assertTrue(args.Success)
    }
}
