package session.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The six elements that every login response carries, each optional. A host redirect asks the
 * app to repeat the login on another host; problems are the driver's system problems.
 */
@Serializable
open class LoginResponse(
    @SerialName("Success")
    val isSuccess: Boolean = false,
    @SerialName("Message")
    val message: String = "",
    @SerialName("HostRedirect")
    val needToChangeHost: LoginHostRedirectDto? = null,
    @SerialName("Problems")
    val problems: List<SystemProblemDto>? = null,
    @SerialName("SessionData")
    val sessionData: SessionDataDto? = null,
    @SerialName("ABTests")
    val abTests: String? = null
)
