/*
 * Declares the store of offline map files: the directories available for maps, queueing,
 * cancelling and removing downloads, and lookups of a map's directory or file entry. It also
 * exposes StateFlows of the downloaded list and the download queue.
 */
package app.offlinemaps2

import app.maps.offline.OfflineMapHolder
import app.maps.offline.OfflineMapList
import app.storage.cache.MapFileEntry
import com.priravik.remote.dto.ixlezo.OfflineMap
import kotlinx.coroutines.flow.StateFlow
import offlinemap.MapDirectory

/**
 * Keeps the offline map files: the directories they may go to, their downloads and their states.
 */
interface MapManager {
    val maps: List<MapDirectory>

    fun enqueueAll(maps: List<OfflineMap>)

    fun cancel(map: OfflineMap)

    fun clearAll(cancel: Boolean)

    fun remove(map: OfflineMap)

    fun getPlaceFor(fileName: String): MapDirectory?

    fun getPlace(map: OfflineMap): MapDirectory?

    fun getFileInfo(fileName: String): MapFileEntry?

    fun deleteMap(map: OfflineMap)

    fun observeDownloaded(): StateFlow<OfflineMapList>

    /**
     * A StateFlow always holds a value, and here that value is nullable, so collectors must handle
     * null.
     */
    fun observeQueue(): StateFlow<OfflineMapHolder?>

    fun startDownload(map: OfflineMap, place: MapDirectory)

    fun resumeDownload(map: OfflineMap)
}
