package voip

import timber.log.Timber

/** The SIP line's log: registration, calls and their states, under the tag "SIP". */
class SipLogger {
    fun log(message: String) {
        Timber.tag("SIP").d(message)
    }
}
