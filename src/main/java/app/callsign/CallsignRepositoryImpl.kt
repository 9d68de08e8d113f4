/*
 * Returns the callsign from the memory cache, or loads it from preferences and caches it.
 */
package app.callsign

class CallsignRepositoryImpl(
    private val localRepository : CallsignPreferences,
    private val memoryRepository : CallsignCacheRepository
) : CallsignGetter{

    override suspend fun getCallsign(): String {
        memoryRepository.get()?.let { return it }
        // A missing value becomes "", so the next call is a cache hit.
        val callsign = localRepository.getCallsign().orEmpty()
        memoryRepository.setCallsign(callsign)
        return callsign

    }
}
