/*
 * Builds a font scale flow that, on each collection, seeds an empty in-memory preference from
 * local storage or the regular default, then relays memory observations with null mapped to the
 * default.
 */
package app.fontscale

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

class ItemFlowBuilder(
    private val localRepository: FontScaleRepository,
    private val memoryRepository: FontScalePreference
) {
    fun buildFlow(): Flow<FontScale> = flow {
        // Fill the memory cache from local storage before observing it
        if (memoryRepository.get() == null) {
            val fromLocal = localRepository.getFontScale()
            memoryRepository.set(fromLocal ?: FontScale.regular())
        }
        emitAll(ItemFlowWrapper(memoryRepository.observe()))
    }
}
