package app.params

import app.settings.Settings2

/** What the call-to-client screen asks the call types for: the order, and the VoIP state (SIP calls count only when connected). */
data class FlowParams(val orderId: Long, val options: Settings2)
