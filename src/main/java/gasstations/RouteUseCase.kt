/*
 * Fetches the station list near a Position through RemoteRepository.fetchRoute.
 */
package gasstations

import app.model.Position

class RouteUseCase(private val remoteRepository: RemoteRepository) {
    suspend fun fetchRoute(position: Position) = remoteRepository.fetchRoute(position)
}
