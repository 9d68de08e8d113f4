package session.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Answer to a phone login: the six LoginResponse elements, plus what only this login gives (a link
 * to open, the variants to choose from, the driver's callsign and login code). Every element is
 * optional.
 */
@Serializable
@SerialName("com.priravik.session.dto.LoginWithCodeResponse")
class LoginWithCodeResponse(
    @SerialName("ProblemInfo")
    val problemInfo: ProblemInfo? = null,
    @SerialName("Link")
    val link: String? = null,
    @SerialName("Variants")
    val variants: List<Variant>? = null,
    @SerialName("Callsign")
    val callsign: String? = null,
    @SerialName("LoginCode")
    val loginCode: String? = null
) : LoginResponse() {

    /**
     * Why the login did not go through as asked: the server wants an outside link opened, or the
     * short code was wrong.
     */
    @Serializable
    data class ProblemInfo(
        @SerialName("IsOutsideLink")
        val isOutsideLink: Boolean = false,
        @SerialName("IsShortCodeInvalid")
        val isShortCodeInvalid: Boolean = false
    )

    /**
     * One base the phone can log in to; its loginCode logs in there.
     */
    @Serializable
    data class Variant(
        @SerialName("Name")
        val name: String,
        @SerialName("Description")
        val description: String? = null,
        @SerialName("BaseId")
        val baseId: Int,
        @SerialName("LoginCode")
        val loginCode: String
    )
}
