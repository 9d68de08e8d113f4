/*
 * Runs one VoIP call session. startCall works on the scope: it tears down any existing binding,
 * registers a phone call-state listener and, if VoIP is enabled, binds the service with SIP data
 * and a user agent. When the service connects, it registers the call listener and starts a 500 ms
 * poll that logs state changes and saves the mapped connection state. When it disconnects, the
 * poll is cancelled and Disconnected is saved. disconnect unregisters the listener, stops a call
 * if the state calls for it, and unbinds.
 */
package voip

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import app.content.toSupportedLocale
import app.flow.emitPeriodically
import app.netinfo.MainThreadExecutor
import app.netinfo.MobileCellCollector
import app.network.builder.VoipLoader
import app.provider2.SettingsSaver
import app.settings.Settings2
import app.log.Log as UIL
import app.voip2.CallEventAdapter
import app.voip2.CallStateMapper
import app.voip2.VoIpServiceConnection
import com.quararo.voip.VoIpCallService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import memory.MemoryFlagWriter
import voip.account.SipData
import java.util.Locale

class VoIpManager(private val scope: CoroutineScope, private val context: Context, private val mobileCellHelper: MobileCellCollector, private val setVoIpConnectionState: SettingsSaver, private val setCallingLazy: dagger.Lazy<MemoryFlagWriter>, private val canUseVoip: VoipLoader, private val checkNetworkQualityFlag: NetworkQualityFlag, private val sipLoggerFeature: SipLogger) {
    /**
     * The lookup is lazy, so the system service is fetched on first use; it can be null, hence the
     * safe calls below.
     */
    private val telephonyManagerLazy = lazy {
        ContextCompat.getSystemService<TelephonyManager>(context, TelephonyManager::class.java)
    }
    /**
     * Holds the polling job; it is set on each connect and cancelled on disconnect.
     */
    private var callJob: Job? = null
    /**
     * Non-null only between register and unregister; the call listener reads it to see whether a
     * phone call is active.
     */
    private var phoneListener: CallStateListener? = null
    private val telephonyManager get() = telephonyManagerLazy.value

    private val voIpServiceConnection = object : VoIpServiceConnection() {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder) {
            super.onServiceConnected(name, binder)
            // Binder failures are logged and not rethrown, so the polling below still starts.
            runCatching {
                service!!.registerCallback(voIpCallListener)
                // hangUp runs when the quality check is off or the cell network is EVDO or
                // unknown; otherwise only the callback is registered.
                if (!checkNetworkQualityFlag.isNeedToCheck() || mobileCellHelper.isEvdoOrUnknown(context)) {
                    sipLoggerFeature.log("Try register")
                    service!!.hangUp()
                }
            }.onFailure(UIL::d)
            // Polling starts only while a binding exists.
            if (isBound) {
                // -1 makes sure the first polled state is always logged
                var lastState = -1
                // Polls the SIP state every 500 ms and publishes it
                callJob = flow<Unit> {
                    // A missing service maps to state 0, the same value logged on disconnect.
                    val state = service?.let(CallStateMapper::stateOf) ?: 0
                    if (lastState != state) {
                        lastState = state
                        sipLoggerFeature.log(CallStateMapper.describe(lastState))
                    }
                    // The state is saved on every tick, even when unchanged, unlike the log line
                    // above.
                    setVoIpConnectionState.save(Settings2.fromState(state))
                }.emitPeriodically(500).launchIn(scope)
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            super.onServiceDisconnected(name)
            // The poll is cancelled before Disconnected is saved, so later ticks do not overwrite
            // it.
            callJob?.cancel()
            sipLoggerFeature.log(CallStateMapper.describe(0))
            scope.launch {
                setVoIpConnectionState.save(Settings2.Disconnected)
            }
        }
    }

    private val voIpCallListener: CallEventAdapter = object : CallEventAdapter() {
        // The checks run in order: a network that is not EVDO or unknown leads to stopCall;
        // otherwise an active phone call leads to acceptCall; otherwise mute. For example, EVDO
        // with the phone off-hook leads to acceptCall.
        override fun onStateChanged(callState: String?) {
            sipLoggerFeature.log("Incoming call")
            runCatching {
                if (!mobileCellHelper.isEvdoOrUnknown(context)) {
                    voIpServiceConnection.service!!.stopCall()
                    return
                }
                // A local copy allows the smart cast, and the null check and isInCall both see the
                // same listener.
                val call = phoneListener
                if (call != null && call.isInCall()) {
                    voIpServiceConnection.service!!.acceptCall()
                    return
                }
                voIpServiceConnection.service!!.mute()
            }.onFailure(UIL::d)
        }

        override fun onMessage(message: String?) {
            sipLoggerFeature.log("Ringing")
            // The service is started from the main-thread executor; failures are only logged.
            MainThreadExecutor.execute {
                runCatching {
                    val intent = Intent(context, VoIpCallService::class.java)
                            .putExtra("EXTRA_SIP_PEER_NAME", message)
                    context.startService(intent)
                }.onFailure(UIL::d)
            }
        }

        override fun onError(errorReason: String?) {
            sipLoggerFeature.log("Error: $errorReason")
            // The exception is built only to log a stack trace; it is never thrown.
            RuntimeException(errorReason).also { UIL.d(it) }
        }
    }

    /**
     * Any state other than IDLE, such as ringing or off-hook, counts as in a call. Each change is
     * also written to MemoryFlagWriter on the scope.
     */
    private class CallStateListener(private val scope: CoroutineScope, private val setCallingLazy: dagger.Lazy<MemoryFlagWriter>) : PhoneStateListener() {

        /**
         * The lazy is resolved on each access instead of being held in a field.
         */
        private val calling get() = setCallingLazy.get()
        private var inCall = false

        fun isInCall() = inCall

        override fun onCallStateChanged(state: Int, phoneNumber: String?) {
            inCall = when (state) {
                TelephonyManager.CALL_STATE_IDLE -> false
                else -> true
            }
            scope.launch {
                calling.setEnabled(isInCall())
            }
        }
    }

    private val userAgent: String
        get() {
            val buildInfo = BuildConfig.getInstance()
            val versionName = buildInfo.getVersionName("")
            val versionCode = buildInfo.getVersionCode()
            // Version name "1.2" and code 34 give a string ending in "/1.2 (34)", formatted with
            // the default locale after toSupportedLocale.
            return String.format(Locale.getDefault().toSupportedLocale(), "Examplecab Driver Android/%s (%d)", versionName, versionCode)
        }

    private fun registerPhoneStateListener() {
        // Unregistering first keeps at most one listener registered with TelephonyManager.
        unregisterPhoneStateListener()
        phoneListener = CallStateListener(scope, setCallingLazy)
        // Failures from listen are dropped without logging.
        runCatching {
            telephonyManager?.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE)
        }
    }

    private fun unregisterPhoneStateListener() {
        phoneListener?.let {
            runCatching {
                telephonyManager?.listen(it, PhoneStateListener.LISTEN_NONE)
            }
        }
        phoneListener = null
    }

    fun startCall(sipData: SipData) {
        scope.launch {
            // Any existing binding is torn down before binding again with the new credentials.
            if (voIpServiceConnection.isBound) {
                disconnect()
            }
            // The listener is registered even when VoIP is disabled and no bind follows.
            registerPhoneStateListener()
            if (!canUseVoip.isEnabled()) return@launch
            val args = bundleOf(
                Pair("EXTRA_SIP_LOGIN", sipData.login),
                Pair("EXTRA_SIP_PASSWORD", sipData.password),
                Pair("EXTRA_SIP_REG_ADDR", sipData.registarIPAddress),
                Pair("EXTRA_SIP_STUN_ADDR", sipData.stunIPAddress),
                Pair("EXTRA_SIP_USER_AGENT", userAgent)
            )
            voIpServiceConnection.bind(context, args)
        }
    }

    fun disconnect() {
        unregisterPhoneStateListener()
        runCatching {
            // stopCall runs only when the mapped state is above 3. Errors, including those from
            // stateOf, are logged.
            if (voIpServiceConnection.isBound && CallStateMapper.stateOf(voIpServiceConnection.service) > 3) {
                voIpServiceConnection.service!!.stopCall()
            }
        }.onFailure(UIL::d)
        // Unbinding runs whether or not stopCall succeeded.
        voIpServiceConnection.unbind(context)
    }
}
