/*
 * SIP login plus SIP and STUN server addresses, all non-null strings.
 */
package app.auth.session

data class SipCredentials(
    val username: String,
    val password: String,
    val serverAddress: String,
    val stunServerAddress: String
)
