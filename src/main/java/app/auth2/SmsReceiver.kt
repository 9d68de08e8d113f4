/*
 * Handles SMS Retriever broadcasts, passes the delivered message to the subclass's extractCode,
 * and hands the result to the callback. A missing context, intent, extras, status or message, or a
 * null extraction, ends handling without any call.
 */
package app.auth2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

abstract class SmsReceiver(
    private val onNumberReceived: (String) -> Unit
) : BroadcastReceiver() {

    /**
     * Returning null suppresses the callback.
     */
    abstract fun extractCode(message: String): String?

    override fun onReceive(context: Context?, intent: Intent?) {
        context ?: return
        intent ?: return

        if (intent.action != SmsRetriever.SMS_RETRIEVED_ACTION) return

        val extras = intent.extras ?: return
        val status = extras.get(SmsRetriever.EXTRA_STATUS) as? Status ?: return

        // Every status code other than SUCCESS is ignored.
        when (status.statusCode) {
            CommonStatusCodes.SUCCESS -> {
                val sms = extras.get(SmsRetriever.EXTRA_SMS_MESSAGE) as? String ?: return
                val number = extractCode(sms) ?: return
                onNumberReceived(number)
            }
        }
    }
}
