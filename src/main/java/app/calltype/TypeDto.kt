/*
 * Call types whose serialized names differ from their Kotlin constant names through SerialName.
 */
package app.calltype

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class TypeDto {

    @SerialName("DirectCall")
    DIRECT_CALL,

    @SerialName("SipCall")
    SIP_CALL,

    @SerialName("dtmf")
    DTMF
}
