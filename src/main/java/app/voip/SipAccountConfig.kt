/*
 * Builds a SIP account configuration whose registration, NAT, ICE and media settings are fixed at
 * construction; only the register retry interval is passed in. setCredentials and setRegistrar
 * each rebuild idUri from the latest login and registrar, so they can be called in either order
 * and the final idUri reflects both.
 */
package app.voip

import org.pjsip.pjsua2.AccountConfig
import org.pjsip.pjsua2.AuthCredInfo

class SipAccountConfig(private val registerRetryIntervalSec: Long): AccountConfig() {

  private val authCredInfo = AuthCredInfo()

  // Private
  private var registrarUri: String = ""

  init {
    authCredInfo.apply {
      scheme = "Digest"
      realm = "*"
      dataType = 0
    }
    regConfig.apply {
      registerOnAdd = false
      timeoutSec = 300
      retryIntervalSec = registerRetryIntervalSec
      firstRetryIntervalSec = 30
      unregWaitMsec = 5000
      dropCallsOnFail = true
    }
    natConfig.apply {
      udpKaIntervalSec = 30
      iceEnabled = true
      iceAggressiveNomination = false
      iceMaxHostCands = 1
      turnEnabled = false
      sipStunUse = 0
      mediaStunUse = 0
      contactRewriteUse = 1
      contactRewriteMethod = 1
    }
    ipChangeConfig.hangupCalls = true
    mediaConfig.transportConfig.port = 0
    mediaConfig.streamKaEnabled = true
  }

  fun setCredentials(login: String, password: String) {
    sipConfig.authCreds.apply {
      // Clearing first leaves one entry, because the same authCredInfo object is added again on
      // each call.
      clear()
      authCredInfo.apply {
        this.username = login
        this.data = password
      }
      add(authCredInfo)
    }
    // The host part is empty until setRegistrar has run.
    idUri = "\"$login\" <sip:$login@$registrarUri>"
  }

  fun setRegistrar(registrar: String) {
    registrarUri = registrar
    regConfig.registrarUri = "sip:$registrar"
    idUri = "\"${authCredInfo.username ?: ""}\" <sip:${authCredInfo.username ?: ""}@$registrar>"
  }
}
