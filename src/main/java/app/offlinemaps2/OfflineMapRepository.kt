/*
 * Downloads offline map files and lists the map files already on the device's storage volumes.
 * downloadMap records the map and its target directory under the https URL, then runs the
 * downloader with this repository as the task factory, so create can look that pair up and build
 * the entry that receives the file. The mutex lets only one download run at a time. The list
 * functions scan each volume's maps folder, parse matching names into entries and drop older
 * duplicates.
 */
package app.offlinemaps2

import android.content.ContentResolver
import android.content.Context
import app.config.AppConfig
import app.files.CachedUrl
import app.files.DownloadState
import app.files.DownloadState.Failed
import app.files.DownloadState.Queued
import app.files.Downloader
import app.files.FileTask
import app.files.FileTaskFactory
import app.flow.catchCancellation
import app.network.doh.DohHttpClient
import app.storage.cache.CacheFileEntry
import app.storage.cache.DownloadMapFileEntry as DownloadFileEntry
import app.storage.cache.LockMapFileEntry as LockFileEntry
import app.storage.cache.MapFileEntry
import app.util2.StorageVolumes
import app.util2.StorageVolumes.StorageVolume
import com.priravik.remote.dto.ixlezo.OfflineMap
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import offlinemap.MapDirectory
import java.io.File
import java.io.FilenameFilter
import java.util.concurrent.Executors
import java.util.regex.Matcher
import java.util.regex.Pattern

class OfflineMapRepository(
    private val context: Context,
    private val configurationApk: AppConfig,
    clientProvider: DohHttpClient
) : FileTaskFactory {

    private val scope = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    private val downloader: Downloader =
        Downloader(clientProvider.getClient2(), scope)

    /** The DoH client without the session's interceptors: map files are public downloads. */
    private fun DohHttpClient.getClient2() = buildClientWith()

    /**
     * If reading the volumes fails, the list is empty, so listings and listDirectories return
     * nothing instead of throwing; it is read once, so volumes added later are not seen.
     */
    private val storageVolumes: List<StorageVolume> by lazy {
        runCatching {
            StorageVolumes.getStorageVolumes(context)
        }.getOrNull() ?: emptyList()
    }

    private val contentResolver: ContentResolver by lazy {
        context.contentResolver
    }

    private val mutex = Mutex()
    /**
     * Keyed by the https URL. An entry stays after a successful download and is removed only on
     * failure or cancellation.
     */
    private val pendingDownloads =
        LinkedHashMap<String, Pair<OfflineMap, MapDirectory>>()

    /**
     * Called by the downloader for a URL that downloadMap registered; an unknown URL throws, and
     * the maps folder is created before the entry is built.
     */
    override fun create(information: CachedUrl): FileTask {
        val (map, directory) = pendingDownloads[information.httpsUrl]
            ?: throw IllegalStateException("File is loading!")

        return DownloadFileEntry(
            directory = directory.prepareDirectory(),
            sourceCode = configurationApk.installerPackage,
            md5 = map.md5,
            fileName = map.fileName,
            contentResolver = contentResolver
        )
    }

    fun listZipMaps() = collectFiles(DownloadFileEntry.pattern, DownloadFileEntry.filter) { dir, match ->
        DownloadFileEntry.fromMatch(dir, match)
    }

    fun listMbtilesMaps() = collectFiles(MapFileEntry.pattern, MapFileEntry.filter) { dir, match ->
        MapFileEntry.fromMatch(dir, match)
    }

    fun listDbMaps() = collectFiles(LockFileEntry.pattern, LockFileEntry.filter) { dir, match ->
        LockFileEntry.fromMatch(dir, match)
    }

    fun findZipMap(fileName: String) = listZipMaps().firstOrNull { it.fileName == fileName }
    fun findDbMap(fileName: String) = listDbMaps().firstOrNull { it.fileName == fileName }
    fun findMbtilesMap(fileName: String) = listMbtilesMaps().firstOrNull { it.fileName == fileName }

    fun listDirectories(): List<MapDirectory> =
        storageVolumes.map { MapDirectory(it.file, it.isSecondary()) }

    suspend fun downloadMap(
        offlineMap: OfflineMap,
        directory: MapDirectory,
        onState: (DownloadState) -> Unit
    ) {
        mutex.withLock {
            val pendingUrl = offlineMap.url.replace("http:", "https:")
            pendingDownloads[pendingUrl] = offlineMap to directory
            downloader.download(CachedUrl(pendingUrl), this)
                .catchCancellation {
                    pendingDownloads.remove(pendingUrl)
                    onState(Queued(pendingUrl))
                }
                .collect {
                    // Queued states from the downloader are not passed on; a failure also drops
                    // the pending entry.
                    if (it is Failed) pendingDownloads.remove(pendingUrl)
                    if (it !is Queued) onState(it)
                }
        }
    }

    /**
     * Swaps the volume root for its maps folder, creating it when missing and keeping the external
     * flag.
     */
    private fun MapDirectory.prepareDirectory(): MapDirectory {
        val mapsDirectory = path.getMapsDirectory()
        if (!mapsDirectory.exists()) mapsDirectory.mkdirs()
        return MapDirectory(mapsDirectory, isExternal)
    }

    private fun <T : CacheFileEntry> collectFiles(
        pattern: Pattern,
        filter: FilenameFilter,
        function: (dir: MapDirectory, match: Matcher) -> T
    ): List<T> {
        val result = mutableListOf<T>()
        storageVolumes.forEach { volume ->
            val mapsDirectory = volume.file.getMapsDirectory()
            val directory = MapDirectory(mapsDirectory, volume.isSecondary())
            // listFiles gives null for a missing or unreadable folder, which counts as no files.
            val files = mapsDirectory.listFiles(filter)?.toList() ?: emptyList<File>()
            files.forEach { file ->
                val match = pattern.matcher(file.name)
                // find matches anywhere in the name, so the pattern's own anchors decide whether
                // the whole name must match.
                if (match.find()) {
                    result.add(function(directory, match))
                }
            }
        }
        return result.deduplicate()
    }

    private fun File.getMapsDirectory(): File {
        return File(this, "Android/data/${context.packageName}/files/maps")
    }

    /**
     * Keeps one entry per equal group, the most recently modified. The dropped one's file is
     * deleted, so a plain listing can remove files.
     */
    private fun <T : CacheFileEntry> List<T>.deduplicate(): List<T> {
        val result = mutableListOf<T>()
        forEach { new ->
            val existing = result.find { item -> item == new }
            if (existing == null) result.add(new)
            else {
                val lastModifiedDate = existing.getLastModified()
                val currentlyInDate = new.getLastModified()

                // Entries are grouped by equals. With equal timestamps the later entry in the list
                // wins, because the comparison is <=, and the file of the entry it replaces is
                // deleted from disk.
                if (lastModifiedDate <= currentlyInDate) {
                    existing.deleteFile()
                    result.remove(existing)
                    result.add(new)
                }
            }
        }
        return result
    }
}
