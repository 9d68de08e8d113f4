/*
 * Writes a font scale to local storage, then to the in-memory preference so later reads see it.
 */
package app.fontscale

class ItemSaver(
    private val localRepository: FontScaleRepository,
    private val memoryRepository: FontScalePreference
) {
    suspend fun saveItem(fontScale: FontScale) {
        localRepository.setFontScale(fontScale)
        memoryRepository.set(fontScale)
    }
}
