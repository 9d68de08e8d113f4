/*
 * Wraps the order API for call verification: one method asks for a call to the client and returns
 * its message, the other fetches the call types available for an order.
 */
package app.remoteconfig

import app.calltype.RequestCallToClientBody
import app.content.CallInfo2
import app.remote.api.OrderApi
import app.params.FlowParams
import sim.SimManager

class SimVerificationInteractor (
    private val api: OrderApi,
    private val simManager: SimManager
) {

    suspend fun sendVerification(
        callInfo: CallInfo2
    ): String {
        val requestBody = RequestCallToClientBody(
                callInfo.type.toString(),
                callInfo.id,
                callInfo.phone?.toIntOrNull())
        // A null message from the API becomes an empty string.
        return api.createClientCall(requestBody)
            .message
            .orEmpty()
    }

    /**
     * The options flag is sent as 1 or 0 together with the SIM manager's call type limit.
     */
    suspend fun getVerificationResult(
        flowParams: FlowParams
    ) = api.getAvailableCallTypes(
        flowParams.orderId,
        if (flowParams.options.isEnabled) 1 else 0,
        simManager.getCallTypeLimit()).toDomain()
}
