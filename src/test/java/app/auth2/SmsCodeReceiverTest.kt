/*
 * Checks two receivers of the SMS Retriever broadcast. On the retrieved-SMS action with a success
 * status, they take a four- or six-digit code from the message text and pass it to their callback.
 * sms() builds such an Intent with a chosen status. The second test shows that a failed status,
 * another action, or a code touching either end of the text gives nothing.
 */
package app.auth2

import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SmsCodeReceiverTest {

    private val context = RuntimeEnvironment.getApplication()

    private fun sms(text: String, status: Int = CommonStatusCodes.SUCCESS) =
        Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
            .putExtra(SmsRetriever.EXTRA_STATUS, Status(status))
            .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, text)

    @Test
    fun aRetrievedSmsFillsInTheLoginCode() {
        val codes = mutableListOf<String>()
        FourDigitCodeExtractor { codes += it }.onReceive(context, sms("Your code: 4821. Do not share it"))
        // From "12345678" the six-digit receiver passes "123456".
        SixDigitCodeExtractor { codes += it }.onReceive(context, sms("Code 12345678 for login"))
        assertEquals(listOf("4821", "123456"), codes)
    }

    @Test
    fun failedOrForeignMessagesAndCodesWithoutBordersGiveNothing() {
        val codes = mutableListOf<String>()
        val receiver = FourDigitCodeExtractor { codes += it }
        // A TIMEOUT status gives nothing, even though the text holds a bordered four-digit code.
        receiver.onReceive(context, sms("Your code: 4821.", CommonStatusCodes.TIMEOUT))
        // Any other action is ignored, whatever the message text.
        receiver.onReceive(context, Intent("other").putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, " 4821 "))
        // A code at the very start or end of the text has no non-digit around it.
        receiver.onReceive(context, sms("4821 is your code"))
        // For the four-digit receiver, the six-digit number gives nothing.
        receiver.onReceive(context, sms("code 123456 "))
        assertEquals(emptyList<String>(), codes)
    }
}
