package app.voip2

import com.priravik.voiplib.VoIpServiceCallback

/** The VoIP service's callback with every event ignored; a listener overrides the ones it handles. */
abstract class CallEventAdapter : VoIpServiceCallback {
    override fun onStateChanged(callState: String?) {
    }

    override fun onMessage(message: String?) {
    }

    override fun onError(errorReason: String?) {
    }
}
