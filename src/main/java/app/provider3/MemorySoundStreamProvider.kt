/*
 * Exposes only the current in-memory sound stream value, without loading or defaulting.
 */
package app.provider3

import javax.inject.Inject

public class MemorySoundStreamProvider @Inject constructor(
  private val memoryRepository: MemorySoundStreamRepository,
) {

  public fun getSoundStream(): SoundStream? {
    return memoryRepository.get()
  }
}
