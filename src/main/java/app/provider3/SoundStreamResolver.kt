/*
 * Resolves the sound stream once: the memory cache wins; otherwise the preference value or
 * Ringtone is loaded and cached, without writing it back to preferences.
 */
package app.provider3

import javax.inject.Inject

public class SoundStreamResolver @Inject constructor(
  private val localRepository: LocalSoundStreamRepository,
  private val memoryRepository: MemorySoundStreamRepository,
) {

  public suspend fun resolve(): SoundStream {
    val memorySoundStream = memoryRepository.get()
    if (memorySoundStream != null) return memorySoundStream

    val localSoundStream = localRepository.loadSoundStream() ?: SoundStream.default
    memoryRepository.set(localSoundStream)
    return localSoundStream
  }
}
