/*
 * Delegates every Cache2<Float?> member to the store's "sound-volume" entry.
 */
package sound.volume

import app.cache2.Cache2
import app.cache2.CacheStore

class MemoryVolumeRepository(
    private val cacheStore: CacheStore,
) : Cache2<Float?> by cacheStore.getOrCreate("sound-volume")
