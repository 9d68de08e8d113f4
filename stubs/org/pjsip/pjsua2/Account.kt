// Stand-in for the SIP/VoIP stack's account and its settings (pjsua2; not served here, and its
// native library is not rebuilt). The settings are plain holders; no account registers anywhere.
package org.pjsip.pjsua2

open class Account

open class AccountConfig {
    var idUri: String = ""
    val regConfig = AccountRegConfig()
    val sipConfig = AccountSipConfig()
    val natConfig = AccountNatConfig()
    val ipChangeConfig = AccountIpChangeConfig()
    val mediaConfig = AccountMediaConfig()
}

class AccountRegConfig {
    var registrarUri: String = ""
    var registerOnAdd: Boolean = true
    var timeoutSec: Long = 0
    var retryIntervalSec: Long = 0
    var firstRetryIntervalSec: Long = 0
    var unregWaitMsec: Long = 0
    var dropCallsOnFail: Boolean = false
}

class AccountSipConfig {
    val authCreds = AuthCredInfoVector()
}

class AccountNatConfig {
    var udpKaIntervalSec: Int = 0
    var iceEnabled: Boolean = false
    var iceAggressiveNomination: Boolean = false
    var iceMaxHostCands: Int = -1
    var turnEnabled: Boolean = false
    var sipStunUse: Int = 0
    var mediaStunUse: Int = 0
    var contactRewriteUse: Int = 0
    var contactRewriteMethod: Int = 0
}

class AccountIpChangeConfig {
    var hangupCalls: Boolean = false
}

class AccountMediaConfig {
    val transportConfig = TransportConfig()
    var streamKaEnabled: Boolean = false
}

class TransportConfig {
    var port: Long = 0
}

/** A credential for digest authentication; [data] holds the password when [dataType] is 0. */
class AuthCredInfo {
    var scheme: String = ""
    var realm: String = ""
    var username: String = ""
    var dataType: Int = 0
    var data: String = ""
}

class AuthCredInfoVector : ArrayList<AuthCredInfo>()
