/*
 * Builds a cold flow of the current sound stream. Each collection first seeds the memory cache
 * from preferences if the cache is empty, then mirrors the cache.
 */
package app.provider3

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

public class SoundStreamFlowProvider @Inject constructor(
  private val localRepository: LocalSoundStreamRepository,
  private val memoryRepository: MemorySoundStreamRepository,
) {

  public fun getSoundStreamFlow(): Flow<SoundStream> {
    return flow {
      val memorySoundStream = memoryRepository.get()

      if (memorySoundStream == null) {
        // With nothing saved, loadSoundStream returns null, so the cache is seeded with Ringtone.
        val localSoundStream = localRepository.loadSoundStream() ?: SoundStream.default
        memoryRepository.set(localSoundStream)
      }

      // Null cache values are emitted as the default, so collectors never receive null.
      emitAll(memoryRepository.flow().map { it ?: SoundStream.default })
    }
  }
}
