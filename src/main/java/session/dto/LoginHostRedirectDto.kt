/*
 * Wraps one host string, read and written under the key Host, and bases its text form, hash and
 * equality on that string alone, so two instances with the same host compare equal.
 */
package session.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.priravik.session.dto.LoginHostRedirectDto")
class LoginHostRedirectDto(
    // Host is required, so a payload without it fails to decode.
    @SerialName("Host")
    val host: String
) {
    
    override fun toString(): String {
        return "LoginHostRedirectDto(host=" + this.host + ")"
    }

    /**
     * Hashing host alone keeps this consistent with equals, which compares only host.
     */
    override fun hashCode(): Int {
        return this.host.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is LoginHostRedirectDto) {
            return false
        } else {
            return this.host == other.host
        }
    }
}
