/*
 * Sends a verification request for the given call info and suspends until the interactor returns
 * its result.
 */
package app.provider2

import app.content.CallInfo2
import app.remoteconfig.SimVerificationInteractor

class SuspendForwarder(private val repository: SimVerificationInteractor) {

    suspend fun fetch(callInfo: CallInfo2): Any {
        return repository.sendVerification(callInfo)
    }
}
