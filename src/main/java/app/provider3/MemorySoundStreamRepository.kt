/*
 * Looks up the cache entry named "sound-stream" once at construction and forwards get, flow and
 * set to it unchanged, with no defaulting or persistence.
 */
package app.provider3

import app.cache2.Cache
import app.cache2.CacheStore
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

public class MemorySoundStreamRepository @Inject constructor(
  private val cacheStore: CacheStore,
) : Cache<SoundStream> {
  private val cache: Cache<SoundStream> = cacheStore.getOrCreate("sound-stream")

  public override fun get(): SoundStream? {
    return cache.get()
  }

  public override fun flow(): Flow<SoundStream?> {
    return cache.flow()
  }

  public override fun set(value: SoundStream?) {
    cache.set(value)
  }
}
