/*
 * Maps a serialized call-method record to the domain CallMethod by converting the nullable type
 * enum and copying the other fields unchanged.
 */
package app.calltype

import app.content.CallMethod
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.priravik.driver.data.model.CallMethodDto")
class CallMethodDto(
    val type: TypeDto?,
    val name: String = "",
    val phone: String?,
    val description: String = "",
    val confirmation: String?
) {
    fun toDomain(): CallMethod {
        // A null type, or any value besides DIRECT_CALL and SIP_CALL, maps to dtmf.
        val type = when(this.type) {
            TypeDto.DIRECT_CALL -> CallMethod.CallMethodType.DirectCallType
            TypeDto.SIP_CALL -> CallMethod.CallMethodType.SipCallType
            else -> CallMethod.CallMethodType.DtmfType
        }
        // Name and description default to empty strings when they are absent from the input, while
        // phone and confirmation stay nullable and pass through as null.
        return CallMethod(type, name, phone, description, confirmation)
    }
}
