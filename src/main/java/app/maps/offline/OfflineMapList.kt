/*
 * Holds offline maps in a mutable list and serves lookups by file name, update filtering, search
 * and a grouped display order. groupWithHeaders and search rewrite header on the stored OfflineMap
 * objects. copy() shares those same objects, so such changes show in every copy.
 */
package app.maps.offline

import com.priravik.remote.dto.ixlezo.OfflineMap
import offlinemap.LoadState

class OfflineMapList {
    private val maps = mutableListOf<OfflineMap>()

    private fun findByFileName(fileName: String): OfflineMap? = maps.firstOrNull { it.fileName == fileName }

    fun addMaps(items: List<OfflineMap>) {
        maps.addAll(items)
    }

    fun copy(): OfflineMapList {
        val copied = OfflineMapList()
        copied.addMaps(maps)
        return copied
    }

    fun findDayMap(cityId: Int): OfflineMap? {
        // For cityId 12 this looks for exactly "12.mbtiles"; the night map is "12.night.mbtiles".
        return findByFileName("$cityId.mbtiles")
    }

    fun findNightMap(cityId: Int): OfflineMap? {
        return findByFileName("$cityId.night.mbtiles")
    }

    fun getMapsWithUpdates(): List<OfflineMap> {
        return maps.filter { it.hasUpdate || it.hasUpdatePaused }
    }

    /**
     * Loaded maps come first, then the rest, each in list order. Only the first map of each
     * non-empty group gets a header. Example: [A unloaded, B loaded with update, C loaded] gives
     * [B with Loaded(true), C, A with Empty].
     */
    fun groupWithHeaders(): List<OfflineMap> {
        // Group by group state
        val loadedOffline = arrayListOf<OfflineMap>()
        val notLoadedOffline = arrayListOf<OfflineMap>()

        maps.forEach { map ->
            val group = if (map.state.isLoaded()) {
                loadedOffline
            } else {
                notLoadedOffline
            }

            // Reset headers
            map.run {
                if (header != null) {
                    map.wasHandled = false
                }
                header = null
            }
            group.add(map)
        }

        val mapsHasNewVersion = loadedOffline.any {
            it.hasUpdate || it.hasUpdatePaused
        }
        loadedOffline.firstOrNull()?.run {
            header = LoadState.Loaded(mapsHasNewVersion)
            wasHandled = false
        }
        notLoadedOffline.firstOrNull()?.run {
            header = LoadState.Empty
            wasHandled = false
        }
        return loadedOffline + notLoadedOffline
    }

    fun isEmpty() = maps.isEmpty()

    fun search(query: String): List<OfflineMap> {
        val result: List<OfflineMap>
        // A blank query returns all maps unfiltered. Otherwise the stable sort puts inName matches
        // first, because false sorts before true.
        if (query.isNotBlank()) {
            result = maps.filter {
                it.match(query)
            }.sortedWith(object : Comparator<OfflineMap> {
                override fun compare(o1: OfflineMap?, o2: OfflineMap?) =
                    compareValues(!o1!!.inName(query), !o2!!.inName(query))
            })
        } else {
            result = maps
        }

        // Reset headers
        result.forEach {
            it.header = null
        }
        return result
    }
}
