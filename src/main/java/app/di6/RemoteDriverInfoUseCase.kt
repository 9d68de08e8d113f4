/*
 * Emits the result of getTopUpMethods once for each collection of the flow.
 */
package app.di6

import kotlinx.coroutines.flow.flow

class RemoteDriverInfoUseCase(private val remoteRepository: TopUpMethodsFetcher) {
    fun observe() = flow {
        emit(remoteRepository.getTopUpMethods())
    }
}
