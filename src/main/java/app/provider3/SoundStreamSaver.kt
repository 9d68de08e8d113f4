/*
 * Saves to preferences before updating the memory cache, so if the preference write throws, the
 * cache keeps its old value.
 */
package app.provider3

import javax.inject.Inject

public class SoundStreamSaver @Inject constructor(
  private val localRepository: LocalSoundStreamRepository,
  private val memoryRepository: MemorySoundStreamRepository,
) {

  public suspend fun save(newSoundStream: SoundStream) {
    localRepository.saveSoundStream(newSoundStream)
    memoryRepository.set(newSoundStream)
  }
}
