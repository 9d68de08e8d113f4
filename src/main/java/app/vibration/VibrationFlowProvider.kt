package app.vibration

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow

class VibrationFlowProvider(
    private val localRepository: VibrationPreferences,
    private val memoryRepository: VibrationSetting,
) {
    /**
     * Creates flow for observing the enabled state.
     */
    fun flow(): Flow<Boolean?> =
        flow {
            // Fill the memory cache from local storage before observing it
            if (memoryRepository.get() == null) {
                val enabled = localRepository.getVibrate()
                memoryRepository.setEnabled(enabled)
            }
            // Values come only from the cache; storage is read at most once per collection, when
            // the cache is empty.
            emitAll(memoryRepository.observe().filterNotNull())
        }
}
