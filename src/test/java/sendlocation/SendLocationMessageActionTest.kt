/*
 * Runs SendLocationMessageAction for order 77 with a chat API whose sendChatMessage either records
 * each body or throws a given exception. Its success and failure callbacks record "sent" or
 * "failed". The position comes from the static lastLocation, which the tests set and the after
 * hook clears. The tests show the message built from the last position, zeros when there is none,
 * and how an ordinary failure and a cancellation are reported.
 */
package sendlocation

import android.location.Location
import api.remote.AnnouncementChatApi
import app.PriravikApplication
import app.dto.BaseResponse
import com.priravik.remote.dto.SendMessageBody
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The driver's arrival notice: the position it shares goes to the order's chat, and the outcome reaches the status panel. */
@RunWith(RobolectricTestRunner::class)
class SendLocationMessageActionTest {

    private val sent = mutableListOf<SendMessageBody>()
    private val outcomes = mutableListOf<String>()

    /**
     * The other API methods throw, so the action reaching any of them fails the test.
     */
    private fun action(failure: Exception? = null) = SendLocationMessageAction(77, "I have arrived", object : AnnouncementChatApi {
        override suspend fun getDriverSurveys() = throw UnsupportedOperationException()
        override suspend fun getAnnouncements(organizationId: String) = throw UnsupportedOperationException()
        override suspend fun getAnnouncement(organizationId: String, announcementId: Long) = throw UnsupportedOperationException()
        override suspend fun getChatMessages(params: Map<String, String>) = throw UnsupportedOperationException()
        override suspend fun sendChatMessage(body: SendMessageBody): BaseResponse {
            failure?.let { throw it }
            sent += body
            return BaseResponse(success = true)
        }
    }, { outcomes += "sent" }, { outcomes += "failed" })

    @After
    fun forgetFix() {
        PriravikApplication.lastLocation = null
    }

    @Test
    fun theLastFixGoesToTheOrdersChat() = runBlocking {
        PriravikApplication.lastLocation = Location("gps").apply { latitude = 55.5; longitude = 37.25 }

        action().execute()

        // The order id goes out negated, as "-77", and the coordinates go out as decimal strings
        // of the position.
        assertEquals(listOf(SendMessageBody("-77", "I have arrived", null, "55.5", "37.25")), sent)
        assertEquals(listOf("sent"), outcomes)
    }

    @Test
    fun withoutAFixZerosAreSentAndAFailureOrCancellationIsNotASuccess() = runBlocking {
        action().execute()
        // With no last position, both coordinates are sent as "0".
        assertEquals(listOf(SendMessageBody("-77", "I have arrived", null, "0", "0")), sent)

        // An IOException reaches the failure callback and is not rethrown, because execute returns
        // normally here.
        action(IOException("offline")).execute()
        // A CancellationException is rethrown and reaches neither callback, so outcomes stays at
        // sent and then failed.
        assertThrows(CancellationException::class.java) { runBlocking { action(CancellationException("left")).execute() } }
        assertEquals(listOf("sent", "failed"), outcomes)
    }
}
