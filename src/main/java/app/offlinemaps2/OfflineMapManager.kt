/*
 * Runs offline map downloads and publishes each map's VerificationState to OfflineMapStateStore
 * and, for most changes, to MapDownloadNotifier. startDownload launches one coroutine per map that
 * runs storage.downloadMap and reacts to its callbacks. The job stays in jobs until it finishes,
 * fails, is cancelled or is removed. Two md5-keyed flag maps steer those callbacks: skipStateFlags
 * mutes progress after cancel or remove, and canRemoveEntries makes a Queued callback delete
 * leftover files. On completion the partial file is checked against the map's MD5, then either
 * moved into place or deleted.
 */
package app.offlinemaps2

import android.content.Context
import app.config.AppConfig
import app.files.DownloadState.Cached as DownloadFinished
import app.files.DownloadState.DownloadProgress
import app.files.DownloadState.Failed
import app.files.DownloadState.KnownSize
import app.files.DownloadState.Queued
import app.files.moveTo
import app.files.progressPercent
import app.offlinemaps3.MapDownloadNotifier
import app.offlinemaps3.OfflineMapStateStore
import app.storage.PreferencesManager
import app.storage.cache.DownloadMapFileEntry as DownloadFileEntry
import app.storage.cache.LockMapFileEntry as LockFileEntry
import app.storage.cache.MapFileEntry
import app.util.hash.Md5Utils
import com.priravik.driver.feature.notifications.NotificationHelper
import com.priravik.remote.dto.ixlezo.OfflineMap
import java.io.FileNotFoundException
import java.util.Collections
import kotlin.coroutines.CoroutineContext
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import offlinemap.MapDirectory
import offlinemap.VerificationState
import offlinemap.VerificationState.Completed
import offlinemap.VerificationState.Idle
import offlinemap.VerificationState.Loaded
import offlinemap.VerificationState.Paused
import offlinemap.VerificationState.PendingLoad
import offlinemap.VerificationState.Progress
import offlinemap.VerificationState.StartVerification
import offlinemap.VerificationState.Started
import offlinemap.VerificationState.VerificationFailed

class OfflineMapManager(
    context: Context,
    notificationManager: NotificationHelper,
    configurationApk: AppConfig,
    private val preferencesManager: PreferencesManager,
    private val storage: OfflineMapRepository
) : MapManager, CoroutineScope {

    /**
     * With a SupervisorJob, one failing download does not cancel the others; cancelling it in
     * clearAll stops all of them.
     */
    private val scope: Job = SupervisorJob()
    private val stateStore = OfflineMapStateStore(storage, configurationApk)
    private val notifier = MapDownloadNotifier(context, notificationManager)
    /**
     * Synchronized because download callbacks change these maps from Default dispatcher threads;
     * iterating still needs the explicit lock taken in clearAll.
     */
    private val jobs: MutableMap<OfflineMap, Job?> = Collections.synchronizedMap(LinkedHashMap())
    private val pendingMaps = Collections.synchronizedList(ArrayList<OfflineMap>())
    /**
     * True while progress callbacks for that md5 must be ignored; cancel and remove set it, and
     * startDownload clears it.
     */
    private val skipStateFlags: MutableMap<String, Boolean> = Collections.synchronizedMap(LinkedHashMap())
    /**
     * True after remove. startDownload does not reset it, so the Queued callback of a download
     * started after remove deletes the old temp and partial files; cancel sets it to false.
     */
    private val canRemoveEntries: MutableMap<String, Boolean> = Collections.synchronizedMap(LinkedHashMap())

    override val coroutineContext: CoroutineContext
        get() = scope + Dispatchers.Default

    override val maps: List<MapDirectory>
        get() = storage.listDirectories()

    override fun enqueueAll(maps: List<OfflineMap>) {
        stateStore.setMaps(maps)
    }

    override fun cancel(map: OfflineMap) {
        // Set before Paused is published, so a progress callback arriving meanwhile cannot
        // overwrite it.
        skipStateFlags[map.md5] = true
        canRemoveEntries[map.md5] = false

        val progress = getPartialFile(map)?.let { it.progressPercent(map.size) } ?: 0
        val state = Paused(progress, getCompleteFile(map) != null)
        applyState(map, state)

        val job = jobs.remove(map)
        job?.cancel()
    }

    override fun clearAll(cancel: Boolean) {
        skipStateFlags.clear()
        canRemoveEntries.clear()

        pendingMaps.clear()

        // The copy is taken under the map's lock, as iterating a synchronized map requires. Every
        // map is reported as Paused(0), whatever its partial file holds.
        synchronized(jobs) { jobs.toMap() }.forEach { (map, job) ->
            val state = Paused(0)
            applyState(map, state)

            job?.cancel()
        }
        jobs.clear()
        stateStore.reset()

        // Once the SupervisorJob is cancelled, jobs launched later by startDownload are children
        // of a cancelled job and are cancelled at once.
        if (cancel) {
            scope.cancel()
        }
    }

    override fun remove(map: OfflineMap) {
        skipStateFlags[map.md5] = true
        canRemoveEntries[map.md5] = true
        val state = computeState(map)
        applyState(map, state)

        val job = jobs.remove(map)
        // With a running job, only the job is cancelled here. Its files stay until the Queued
        // callback of a later download deletes them while canRemoveEntries is still true.
        if (job != null) {
            job.cancel()
        } else {
            // File is cancelled so we can just remove it
            getTempFile(map)?.deleteFile()
            getPartialFile(map)?.deleteFile()
        }
    }

    override fun getPlaceFor(fileName: String): MapDirectory? = getFileInfo(fileName)?.rootDirectory

    override fun getPlace(map: OfflineMap): MapDirectory? = getFileInfo(map.fileName)?.directory

    override fun getFileInfo(fileName: String): MapFileEntry? = storage.findMbtilesMap(fileName)

    override fun deleteMap(map: OfflineMap) {
        getCompleteFile(map)?.deleteFile()
        stateStore.updateMapState(map, Idle)
    }

    override fun observeDownloaded() = stateStore.mapsFlow

    override fun observeQueue() = stateStore.mapEventFlow

    override fun startDownload(map: OfflineMap, place: MapDirectory) {
        updateStateFromJobs(map)

        // Turns progress updates back on after an earlier cancel or remove.
        skipStateFlags[map.md5] = false

        // A lazy start puts the job in jobs before its body runs. Otherwise a fast Finished or
        // Failed callback could run jobs.remove first, and the finished job would then be stored
        // and stay in jobs.
        val job = launch(start = CoroutineStart.LAZY) {
            storage.downloadMap(map, place) { state ->
                when (state) {
                    is Queued -> {
                        deleteFilesIfSkippedFor(map)
                    }
                    is DownloadProgress -> {
                        // Rounded to the nearest whole percent, so 42.6 becomes 43.
                        updateProgress(map, state.progress.roundToInt())
                    }
                    is DownloadFinished -> {
                        finishJobFor(map)
                    }
                    is Failed -> {
                        resetState(map)
                    }
                    // The size alone changes nothing: progress follows in percent.
                    is KnownSize -> Unit
                }
            }
        }

        // Stored before the job starts; a job already stored for this map is replaced in the map.
        jobs[map] = job
        job.start()
    }

    override fun resumeDownload(map: OfflineMap) {
        // Does nothing without a partial file; resumes on that file's volume (the place that
        // startDownload takes, as getPlaceFor gives it), so the same partial file is continued.
        getPartialFile(map)?.rootDirectory?.let { startDownload(map, it) }
    }

    /**
     * The partial file is kept on failure: with one, the map shows Paused at its percentage;
     * without one, it shows the state of the complete file.
     */
    private fun resetState(map: OfflineMap) {
        jobs.remove(map)
        val state = progressState(map) ?: computeState(map)
        stateStore.updateMapState(map, state)
        notifier.notifyMapState(map, state)
    }

    /**
     * Ignored while skipStateFlags is true, so a job that is being cancelled or removed cannot
     * replace the state those calls published.
     */
    private fun updateProgress(map: OfflineMap, progress: Int) {
        val state = Progress(progress, getCompleteFile(map) != null)
            .takeIf { skipStateFlags[map.md5] != true }
        if (state != null) {
            applyState(map, state)
        }
    }

    /**
     * Verification runs first, and the temp file is deleted whatever the outcome. If finishDelete
     * returns Loaded but no complete file can be found afterwards, VerificationFailed is reported
     * instead.
     */
    private fun finishJobFor(map: OfflineMap) {
        jobs.remove(map)
        val state = finishDelete(map)
        getTempFile(map)?.deleteFile()
        if (state is Loaded && getCompleteFile(map) == null) {
            applyState(map, VerificationFailed())
        } else {
            applyState(map, state)
        }
    }

    private fun applyState(map: OfflineMap, state: VerificationState) {
        stateStore.updateMapState(map, state)
        notifier.notifyMapState(map, state)
    }

    /**
     * Updates the store only, without a notification. It gives PendingLoad when any job is already
     * in jobs, this map's own older job included; otherwise it gives Progress at the partial
     * file's percentage, or 0 without one.
     */
    private fun updateStateFromJobs(map: OfflineMap) {
        val state = if (jobs.isNotEmpty()) {
            PendingLoad(getCompleteFile(map) != null)
        } else {
            val progress =
                getPartialFile(map)?.let {
                    it.progressPercent(map.size)
                } ?: 0
            Progress(progress, getCompleteFile(map) != null)
        }
        stateStore.updateMapState(map, state)
    }

    /**
     * Builds the final map entry for a downloaded file.
     */
    private fun DownloadFileEntry.toFileInfo(): MapFileEntry =
        MapFileEntry(directory, md5, fileName)

    private fun progressState(map: OfflineMap): Paused? {
        val file = getPartialFile(map)
        return if (file != null) {
            val progress = file.progressPercent(map.size)
            Paused(progress, getCompleteFile(map) != null)
        } else {
            null
        }
    }

    /**
     * No complete file gives Idle, a differing md5 gives Started, and a matching md5 gives
     * Loaded().
     */
    private fun computeState(map: OfflineMap): VerificationState = when (val fileInfo = getFileInfo(map.fileName)) {
        null -> Idle
        else -> if (fileInfo.md5 != map.md5) {
            Started
        } else {
            Loaded()
        }
    }

    private fun getCompleteFile(map: OfflineMap): MapFileEntry? = getFileInfo(map.fileName)

    private fun getTempFile(map: OfflineMap): LockFileEntry? = storage.findDbMap(map.fileName)

    private fun getPartialFile(map: OfflineMap): DownloadFileEntry? = storage.findZipMap(map.fileName)

    private fun deleteFilesIfSkippedFor(map: OfflineMap) {
        if (canRemoveEntries[map.md5] == true) {
            getTempFile(map)?.deleteFile()
            getPartialFile(map)?.deleteFile()
        }
    }

    /**
     * A missing file becomes an exception, so it yields false like any failure while hashing; the
     * result is true only when the file's MD5 equals md5.
     */
    private fun isSameFile(file: DownloadFileEntry?, md5: String): Boolean {
        return kotlin.runCatching { if (file == null) throw FileNotFoundException() else file }
            .mapCatching { Md5Utils.md5OfFile(it.file) == md5 }
            .getOrElse { false }
    }

    /**
     * Sends StartVerification to the store only. A partial file whose MD5 matches replaces any
     * complete file, and Loaded(false) is returned. Otherwise the partial file is deleted, the
     * complete file is kept, and VerificationFailed records whether one exists.
     */
    private fun finishDelete(map: OfflineMap): VerificationState {
        val file = getCompleteFile(map)
        val partialFile = getPartialFile(map)
        stateStore.updateMapState(map, StartVerification(file != null))

        return if (isSameFile(partialFile, map.md5)) {
            file?.deleteFile()

            if (partialFile != null) {
                partialFile.moveTo(partialFile.toFileInfo())
            }

            Loaded(false)
        } else {
            partialFile?.deleteFile()

            val progress = VerificationFailed(file != null)
            progress
        }
    }
}
