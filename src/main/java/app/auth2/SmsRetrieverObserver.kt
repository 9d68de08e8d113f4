/*
 * Binds SMS code autofill to a lifecycle: while the owner is started, a receiver for SMS Retriever
 * broadcasts is registered, and any extracted code is written into the FormatEditText as raw text.
 * start() must also be called to begin a retriever session with Play services, because broadcasts
 * only arrive after startSmsRetriever. Each step is skipped when Play services are unavailable.
 */
package app.auth2

import android.content.IntentFilter
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.PriravikApplication as DriverApplication
import app.ui.helpers.findFragmentActivity
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.priravik.driver.widget.edittext.FormatEditText
import logging.Log

class SmsRetrieverObserver(
    private val type: SmsRetrieverType,
    private val vField: FormatEditText
) :
    DefaultLifecycleObserver {

    /**
     * Lazy, so the same receiver instance is registered and unregistered. ForPassword selects
     * SixDigitCodeExtractor, and any other type selects FourDigitCodeExtractor.
     */
    private val retriever by lazy {
        val ph: (String) -> Unit = { number -> vField.rawText = number }
        if (type == SmsRetrieverType.ForPassword) SixDigitCodeExtractor(ph) else FourDigitCodeExtractor(
            ph
        )
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        if (DriverApplication.isPlayServicesAvailable()) {
            // SEND_PERMISSION limits senders to holders of the Play services permission, and
            // RECEIVER_EXPORTED lets that external broadcast in.
            ContextCompat.registerReceiver(
                vField.context,
                retriever,
                IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
                SmsRetriever.SEND_PERMISSION,
                null,
                ContextCompat.RECEIVER_EXPORTED
            )
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        // This check must give the same answer as in onStart, because unregistering a receiver
        // that was never registered throws IllegalArgumentException.
        if (DriverApplication.isPlayServicesAvailable()) {
            vField.context.unregisterReceiver(retriever)
        }
    }

    fun start() {
        if (!DriverApplication.isPlayServicesAvailable()) return

        val context = vField.context
        // Without a FragmentActivity in the context chain, no session starts and nothing is
        // logged.
        val activity = context.findFragmentActivity() ?: return
        val client = SmsRetriever.getClient(activity)
        client.startSmsRetriever()
            .addOnFailureListener {
                logRetrieverError(it)
            }
            .addOnSuccessListener {
                Log.i("SmsRetriever успешно запущен")
            }
    }

    private fun logRetrieverError(e: Exception) {
        Log.e(e, "Не удалось запустить SmsRetriever")
    }

    interface SmsRetrieverType {
        data object ForPhoneCode : SmsRetrieverType

        data object ForPassword : SmsRetrieverType
    }
}
