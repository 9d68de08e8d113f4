package app.voip2

import com.priravik.voiplib.VoIpService2

/** Reads the SIP call state of the bound VoIP service and words it for the SIP log. */
object CallStateMapper {
    /** The service's call state; 0 (no call) without a service. */
    fun stateOf(service: VoIpService2?): Int = service?.getCallState() ?: 0

    fun describe(state: Int): String = "SIP state: $state"
}
