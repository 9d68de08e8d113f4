/*
 * Wraps one verification-result lookup in a cold flow.
 */
package app.provider2

import app.params.FlowParams
import app.remoteconfig.SimVerificationInteractor
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class TripFlowSource(private val repository: SimVerificationInteractor) {

    fun observe(params: FlowParams): Flow<Any?> = flow {
        // Runs the lookup anew for each collector and emits its single result; if the lookup
        // throws, collection fails.
        emit(repository.getVerificationResult(params))
    }
}
