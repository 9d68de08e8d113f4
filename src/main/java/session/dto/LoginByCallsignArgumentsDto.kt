/*
 * Login arguments for callsign-and-password sign-in, serialized by kotlinx.serialization under a
 * fixed serial name with Callsign and Password keys. The constructor copies every field of the
 * supplied LoginCommonArgumentsDto into the superclass and also keeps that object for equality and
 * hashing. commonArguments must be non-null at construction, because its fields are read through
 * !!.
 */
package session.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@SerialName("com.priravik.session.dto.LoginByCallsignArgumentsDto")
class LoginByCallsignArgumentsDto(
    // Not serialized; left null when the object is read back from its serialized form.
    @Transient
    private val commonArguments: LoginCommonArgumentsDto? = null,
    @SerialName("Callsign")
    private val callsign: String,
    @SerialName("Password")
    private val password: String
) : LoginCommonArgumentsDto(
    commonArguments!!.baseId,
    commonArguments.host,
    commonArguments.reason,
    commonArguments.application,
    commonArguments.device,
    commonArguments.position,
    commonArguments.abTests,
    commonArguments.userProfile
) {

    /**
     * Compares only commonArguments, callsign and password; the inherited superclass fields are
     * not compared directly.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoginByCallsignArgumentsDto) return false
        if (commonArguments != other.commonArguments) return false
        if (callsign != other.callsign) return false
        if (password != other.password) return false
        return true
    }

    /**
     * Combines the values with the usual multiplier of 31; a null commonArguments contributes 0.
     */
    override fun hashCode(): Int {
        var result = commonArguments?.hashCode() ?: 0
        result = 31 * result + callsign.hashCode()
        result = 31 * result + password.hashCode()
        return result
    }

    override fun toString(): String {
        return "LoginByCallsignArgumentsDto(commonArguments=$commonArguments, callsign=$callsign, password=$password)"
    }
}
