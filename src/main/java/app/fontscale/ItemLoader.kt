/*
 * Returns the in-memory font scale if set; otherwise loads it from local storage, defaulting to
 * regular, and caches it.
 */
package app.fontscale

class ItemLoader(
    private val localRepository: FontScaleRepository,
    private val memoryRepository: FontScalePreference
) {
    suspend fun loadItem(): FontScale {
        val cached = memoryRepository.get()
        if (cached != null) return cached
        val fromLocal = localRepository.getFontScale() ?: FontScale.regular()
        memoryRepository.set(fromLocal)
        return fromLocal
    }
}
