package session.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * LoginByCallsignResponse adds no serialized elements of its own. Its six elements belong to
 * LoginResponse (Success, Message, HostRedirect, Problems, SessionData, ABTests), each optional,
 * so a payload may omit any of them; reading and writing go through the base type.
 */
@Serializable
@SerialName("com.priravik.session.dto.LoginByCallsignResponse")
class LoginByCallsignResponse : LoginResponse()
