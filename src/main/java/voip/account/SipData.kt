/*
 * SIP credentials and two addresses; Gson persists it by these property names.
 */
package voip.account

data class SipData(
    val login: String,
    val password: String,
    val registarIPAddress: String,
    val stunIPAddress: String
)
