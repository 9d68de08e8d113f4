/*
 * Fetches offline maps from the remote map API and returns only the response's maps.
 */
package air

import api.remote.MapApi

class OfflineMapsUseCase(private val api: MapApi) {
    suspend operator fun invoke() = api.getOfflineMaps().maps
}
