/*
 * No SIP block in the session means no credentials; otherwise all four fields are copied.
 */
package di.modules

import app.auth.session.SipCredentials
import session.dto.SessionDataDto

class SipCredentialsMapper {
    fun map(dto: SessionDataDto): SipCredentials? =
        dto.sip?.let { SipCredentials(it.username, it.password, it.server, it.stunServer) }
}
