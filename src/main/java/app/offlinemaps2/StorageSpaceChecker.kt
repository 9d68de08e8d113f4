/*
 * Decides whether maps fit into free disk space. canFit checks one map against one directory.
 * checkMapsFit sums the map sizes per volume kind, external or internal, and compares the sums
 * with the free space of the directories that MapManager lists, using Size's part-by-part
 * ordering.
 */
package app.offlinemaps2

import com.priravik.remote.dto.ixlezo.OfflineMap
import offlinemap.HasUpdateMap
import offlinemap.MapDirectory

class StorageSpaceChecker(
    private val mapManager: MapManager
) {

    fun canFit(place: MapDirectory, map: OfflineMap): StorageVerdict {
        // Free space equal to the map size still counts as Sufficient.
        return if (place.path.freeSpace < map.size) {
            StorageVerdict.Insufficient
        } else {
            StorageVerdict.Sufficient
        }
    }

    fun checkMapsFit(maps: List<HasUpdateMap>): StorageVerdict {
        val size = measureVolumes()
        val mapsSize = measureMapsSize(maps)
        return if (size < mapsSize) {
            StorageVerdict.Insufficient
        } else {
            StorageVerdict.Sufficient
        }
    }

    /**
     * Only the first external and first internal directory count. A kind with no directory has 0
     * free bytes, so any non-empty need on it is Insufficient.
     */
    private fun measureVolumes(): Size {
        val places = mapManager.maps
        val external = places.firstOrNull { it.isExternal }?.path?.freeSpace ?: 0L
        val internal = places.firstOrNull { !it.isExternal }?.path?.freeSpace ?: 0L
        return Size(external, internal)
    }

    private fun measureMapsSize(maps: List<HasUpdateMap>): Size {
        val places = maps.groupBy { it -> it.place.isExternal }
        val internal = places[false]?.sumOf { it -> it.info.size } ?: 0L
        val external = places[true]?.sumOf { it -> it.info.size } ?: 0L
        return Size(external, internal)
    }

    sealed class StorageVerdict {

        object Sufficient : StorageVerdict()

        object Insufficient : StorageVerdict()
    }

    private data class Size(
        private val external: Long,
        private val internal: Long
    ) : Comparable<Size> {

        // Smaller as soon as either part is smaller
        override fun compareTo(other: Size): Int {
            // For example, free (external 100, internal 50) against needed (10, 60) gives -1
            // because 50 < 60, so checkMapsFit returns Insufficient; free (100, 60) against (10,
            // 60) gives 1.
            if (external >= other.external) {
                if (internal >= other.internal) {
                    return if (external > other.external || internal > other.internal) {
                        1
                    } else {
                        0
                    }
                }
            }
            return -1
        }
    }
}
