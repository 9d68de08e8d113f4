/*
 * Sets the Crashlytics user ID to the driver's callsign in the background. It returns at once when
 * isTrackingEnabled is true. Otherwise it fetches the callsign on Dispatchers.IO and skips null or
 * empty values.
 */
package app

import app.callsign.CallsignGetter
import app.config.AppConfig
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CallsignCrashlyticsReporter(private val scope: CoroutineScope, private val getCallsign: CallsignGetter, private val configurationApk: AppConfig) {
    fun reportCallsign() {
        if(configurationApk.isTrackingEnabled) return

        // Any exception thrown in the job lands in this handler, which only launches an empty IO
        // coroutine, so the failure is dropped.
        fun getExceptionHandlerIO() = CoroutineExceptionHandler { _, _ -> scope.launch(Dispatchers.IO) {} }

        scope.launch(getExceptionHandlerIO() + Dispatchers.IO) {
            val callsign = getCallsign()
            if (callsign.isNullOrEmpty()) return@launch
            FirebaseCrashlytics.getInstance().setUserId(callsign)
        }
    }
}
