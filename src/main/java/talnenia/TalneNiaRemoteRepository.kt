/*
 * Sends the call-passenger request and keeps only the response message, wrapped in
 * CallResultMessage.
 */
package talnenia

internal class TalneNiaRemoteRepository(private val talneNiaApi: TalneNiaApi) {

    internal suspend fun callPassenger(orderId: Long) =
        CallResultMessage(talneNiaApi.callPassenger(orderId).message)
}
