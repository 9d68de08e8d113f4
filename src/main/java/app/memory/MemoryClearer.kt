package app.memory

/**
 * Интерактор для очистки данных в памяти приложения
 * (набор системных параметров).
 */
class MemoryClearer(
  private val memoryRepository: SystemParametersCache
) {

  fun clear() {
    // Storing null drops the whole cached parameter set at once, not single keys.
    memoryRepository.storeParameters(null)
  }
}
