package app.offlinemaps2

import com.priravik.remote.dto.ixlezo.OfflineMap
import offlinemap.MapDirectory

/**
 * What the offline maps screen asks of the maps: download, cancel, update, remove, and where a map
 * goes.
 */
interface OfflineMapsActions {
    val maps: List<MapDirectory>

    fun downloadMap(map: OfflineMap)

    fun cancelDownload(map: OfflineMap)

    fun updateMap(map: OfflineMap)

    fun removeMap(map: OfflineMap)

    fun findPlaceFor(map: OfflineMap): MapDirectory?

    fun assignPlace(map: OfflineMap, place: MapDirectory)

    fun setMapsEnabled(enabled: Boolean)
}
