package app.settings

/**
 * The VoIP connection state that VoIpManager saves and the order call screen reads: Initial
 * until the first poll, Disconnected for SIP state 0 (no service or no call), else the polled
 * SIP state.
 */
sealed interface Settings2 {
    /** Whether SIP calls can be placed now: only in a polled, connected state. */
    val isEnabled: Boolean get() = this is Connected

    object Initial : Settings2

    object Disconnected : Settings2

    data class Connected(val state: Int) : Settings2

    companion object {
        fun fromState(state: Int): Settings2 = if (state == 0) Disconnected else Connected(state)
    }
}
