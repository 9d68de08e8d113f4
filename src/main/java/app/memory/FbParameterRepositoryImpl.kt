package app.memory

import kotlinx.coroutines.runBlocking

/**
 * Метод получения системного параметра с приоритетом:
 * 1. Если есть в локальном хранилище для быстрого доступа
 * 2. Если есть в Firebase Remote Config
 * 3. Если данных нет ни там, ни там - ничего не вернет.
 */
class FbParameterRepositoryImpl(
  private val memoryRepository: SystemParametersCache,
  private val getFbSystemParameters: RemoteConfigLoader
) : SystemParameterSource {

  override fun getParameter(key: String): SystemParameter? {

    // Проверяем в памяти
    memoryRepository.get()?.findByKey(key)?.let {
      return it
    }

    // Проверяем в fb
    // Параметры получаются блокирующе в вызывающем потоке
    return runBlocking {
      getFbSystemParameters.loadParameters()
    }.findByKey(key)

  }

}
