/*
 * Sends analytics events for the authentication flow through the tracker, mostly as fixed event
 * names and some with short string parameters. The login-screen and login-ready events need stored
 * or computed values, so they run in coroutines on a background scope that only logs failures.
 * Those two events share the "last_auth" preference and the companion flag mSipRequested.
 * trackLoginReady sets the flag and stores 1. A later trackLoginScreenOpened in the same process
 * then reports and stores 2. A new process that finds 2 stored reports 3.
 */
package app.auth2

import android.content.Context
import analytics.EventParams
import analytics.EventTracker
import app.callsign.CallsignGetter
import app.logincode.LoginCodeProvider
import app.network.builder.VoipLoader
import app.offlinemaps.OfflineMapSourceInteractor
import app.phone.PhoneRepository
import app.reminder.ReminderMethod
import app.storage.PreferencesManager
import delegates.getValue
import device.hasNfc
import dagger.internal.Factory
import logging.Log
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class AuthAnalytics(
    private val context: Context,
    private val analyticsApi: EventTracker,
    preferencesManagerProvider: Factory<PreferencesManager>,
    canUseVoipProvider: Factory<VoipLoader>,
    mapSourceInteractorProvider: Factory<OfflineMapSourceInteractor>,
    getCallsignProvider: Factory<CallsignGetter>,
    getPhoneProvider: Factory<PhoneRepository>,
    getLoginCodeProvider: Factory<LoginCodeProvider>,
) {

    /**
     * Each of these delegated properties calls the imported getValue operator on its Factory every
     * time it is read.
     */
    private val preferencesManager by preferencesManagerProvider
    private val canUseVoip by canUseVoipProvider
    private val mapSourceInteractor by mapSourceInteractorProvider
    private val getCallsign by getCallsignProvider
    private val getPhone by getPhoneProvider
    private val getLoginCode by getLoginCodeProvider

    /**
     * Passing the CoroutineExceptionHandler companion as the key makes the scope treat this
     * element as its exception handler.
     */
    private val exceptionHandler = LoggingExceptionHandler(CoroutineExceptionHandler)
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later track calls still
     * run; Default keeps preference and repository reads off the calling thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default + exceptionHandler)

    fun trackReminder(method: ReminderMethod) {
        analyticsApi.logEvent(
            when(method) {
                is ReminderMethod.Sms -> "bReminSms"
                is ReminderMethod.Call -> "bReminCall"
            }
        )
    }

    fun trackAuthCodeAgain() {
        analyticsApi.logEvent("bAuthCodeAgain")
    }

    fun trackLoginScreenOpened(isPasswordScreen: Boolean) {
        scope.launch {
            val eventParams = EventParams()
            // The value is inverted relative to the flag: the password screen sends "0" and any
            // other screen sends "1".
            eventParams.put("p", if (isPasswordScreen) "0" else "1")
            // Sends the Int from hasSavedCredentials as text, so the value is one of "0" to "3".
            eventParams.put("last_auth", hasSavedCredentials().toString())
            analyticsApi.logEventWithParams("pLoginScreenOpen", eventParams)
        }
    }

    /**
     * Failures are only written at debug level, so a failing launched event is dropped without
     * reaching the caller.
     */
    private class LoggingExceptionHandler(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Log.d(exception)
        }
    }

    fun trackSystemNotification(code: String) {
        val eventParams = EventParams()
        eventParams.put("id", code)
        analyticsApi.logEventWithParams("wSystemNotifications", eventParams)
    }

    fun trackLoginNumberPolicy() {
        analyticsApi.logEvent("cLoginNumberPolicy")
    }

    fun trackAuthCodeGet() {
        analyticsApi.logEvent("bAuthCodeGet")
    }

    fun trackAuthCodeInput() {
        analyticsApi.logEvent("pAuthCode")
    }

    fun trackOneLogin() {
        analyticsApi.logEvent("bOneLogin")
    }

    fun trackLoginFailed() {
        analyticsApi.logEvent("sLoginFailed")
    }

    fun trackLoginReady() {
        scope.launch {
            // Setting this shared flag makes the next login-screen event in this process report 2
            // instead of re-reading stored credentials.
            mSipRequested = true
            preferencesManager.putInt("last_auth", 1)

            val eventParams = EventParams()
            eventParams.put("sip", if (canUseVoip.isEnabled()) "1" else "0")
            // The "nfc" key is left out entirely, rather than sent as "no", on devices without
            // NFC.
            if (context.hasNfc()) {
                eventParams.put("nfc", "yes")
            }
            // "offline" requires both conditions: with offline maps in use but a null daySource,
            // the event still says "online".
            eventParams.put(
                "st_map",
                if (mapSourceInteractor.isOfflineMapsUsed && mapSourceInteractor.daySource != null) "offline" else "online"
            )
            analyticsApi.logEventWithParams("sLoginReady", eventParams)
        }
    }

    fun trackPass() {
        analyticsApi.logEvent("cPass")
    }

    fun trackAuthCodeOk(isSms: Boolean) {
        val eventParams = EventParams()
        // SMS confirmation sends "0" and any other method sends "1".
        eventParams.put("method", if (isSms) "0" else "1")
        analyticsApi.logEventWithParams("cAuthCodeOk", eventParams)
    }

    fun trackAuthCode() {
        analyticsApi.logEvent("cAuthCode")
    }

    fun trackPhoneNumberPolicy() {
        analyticsApi.logEvent("cPhoneNumberPolicy")
    }

    fun trackPolicySite() {
        analyticsApi.logEvent("cPolicySite")
    }

    fun trackRegistration() {
        analyticsApi.logEvent("bRegistration")
    }

    fun trackReminderPass(status : Boolean) {
        val eventParams = EventParams()
        eventParams.put("st", if (status) "1" else "0")
        analyticsApi.logEventWithParams("bReminPass", eventParams)
    }

    // Value of the "last_auth" parameter sent with the login screen event
    private suspend fun hasSavedCredentials(): Int {
        // The flag survives only for the life of the process. Once trackLoginReady has run, the
        // result is 2, and 2 is persisted so a later process can tell.
        if (mSipRequested) {
            preferencesManager.putInt("last_auth", 2)
            return 2
        } else {
            // A stored 2 from an earlier process maps to 3, and the repositories are not queried.
            if (preferencesManager.getInt("last_auth", 0) == 2) {
                return 3
            }

            val phone = getPhone.getPhone()
            val loginCode = getLoginCode.load()
            val callsign = getCallsign.get()
            // && binds tighter than ||, so a callsign alone yields 1. With phone "x", a null login
            // code and an empty callsign, the result is 0.
            return if (
                !phone.isNullOrEmpty() && !loginCode.isNullOrEmpty() ||
                !callsign.isNullOrEmpty()
            ) {
                1
            } else {
                0
            }
        }
    }

    companion object{
        /**
         * This flag lives in the companion, so every AuthAnalytics instance in the process shares
         * it.
         */
        private var mSipRequested = false
    }
}
