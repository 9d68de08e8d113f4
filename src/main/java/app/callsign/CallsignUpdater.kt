/*
 * Writes a new callsign to preferences first, then to the in-memory cache, keeping both in step.
 */
package app.callsign

class CallsignUpdater(
    private val localRepository: CallsignPreferences,
    private val memoryRepository: CallsignCacheRepository
) : CallsignSetter {

    override suspend fun setCallsign(newValue: String?) {
        localRepository.setCallsign(newValue)
        memoryRepository.setCallsign(newValue)
    }
}
