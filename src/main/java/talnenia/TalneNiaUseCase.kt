/*
 * Forwards a passenger-call request for an order to the remote repository and returns its result
 * unchanged.
 */
package talnenia

internal class TalneNiaUseCase(private val talneNiaRemoteRepository: TalneNiaRemoteRepository) {

    internal suspend fun callPassenger(orderId: Long): CallResultMessage {
        return talneNiaRemoteRepository.callPassenger(orderId)
    }
}
