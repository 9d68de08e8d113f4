/*
 * Derives a map's VerificationState by matching its file name against three lists of stored
 * entries, and changes storage on the way: some paths delete lock or map files, and one moves a
 * file entry into a download entry. Which lists hold a match picks the branch. Within it, the md5
 * comparison with the map or the source code comparison with mySourceCode decides the state.
 */
package app.offlinemaps3

import app.files.FileTask
import app.files.moveTo
import app.files.progressPercent
import app.storage.cache.DownloadMapFileEntry as DownloadFileEntry
import app.storage.cache.LockMapFileEntry as LockFileEntry
import app.storage.cache.MapFileEntry
import com.priravik.remote.dto.ixlezo.OfflineMap
import offlinemap.VerificationState

object MapStateResolver {
    fun resolve(
        map: OfflineMap,
        entries: List<MapFileEntry>,
        downloadEntries: List<DownloadFileEntry>,
        lockEntries: List<LockFileEntry>,
        mySourceCode: String,
    ): VerificationState {
        // Only the first entry with a matching file name in each list is used.
        val lockEntry = lockEntries.firstOrNull { it.fileName == map.fileName }
        val downloadEntry = downloadEntries.firstOrNull { it.fileName == map.fileName }
        val fileEntry = entries.firstOrNull { it.fileName == map.fileName }
        return when {
            fileEntry == null -> resolveDownloadState(map, lockEntry, downloadEntry, mySourceCode)

            lockEntry != null -> resolveMatchingState(map, fileEntry, lockEntry, mySourceCode)

            else -> resolveNewState(downloadEntry, fileEntry, map)
        }
    }

    private fun MapFileEntry.toDownloadEntry(mySourceCode: String): DownloadFileEntry =
        DownloadFileEntry(
            directory = directory,
            sourceCode = mySourceCode,
            md5 = md5,
            fileName = fileName,
        )

    private fun resolveDownloadState(
        map: OfflineMap,
        lockEntry: LockFileEntry?,
        entry: DownloadFileEntry?,
        mySourceCode: String,
    ): VerificationState {
        return when {
            // With no download record, any leftover lock file is deleted and the map counts as
            // idle.
            entry == null -> {
                lockEntry?.deleteFile()
                VerificationState.Idle
            }

            // A download recorded under another source code gives Initial and is not resumed.
            entry.sourceCode != mySourceCode -> VerificationState.Initial
            else -> entry.toDownloadedState(map.size, false)
        }
    }

    private fun resolveMatchingState(
        map: OfflineMap,
        entry: MapFileEntry,
        lockEntry: LockFileEntry,
        mySourceCode: String,
    ): VerificationState {
        // The Paused state is computed from the entry before moveTo turns it into a download entry
        // under mySourceCode. On an md5 mismatch, both the file and the lock are deleted.
        if (entry.md5 == map.md5) {
            val state = entry.toDownloadedState(map.size, true)
            entry.moveTo(entry.toDownloadEntry(mySourceCode))
            return state
        }
        entry.deleteFile()
        lockEntry.deleteFile()
        return VerificationState.Idle
    }

    private fun resolveNewState(
        entry: DownloadFileEntry?,
        fileEntry: MapFileEntry,
        map: OfflineMap,
    ): VerificationState {
        return when {
            entry == null && fileEntry.md5 == map.md5 -> VerificationState.Loaded()
            // The else branch is reached only with a non-null entry, because the two cases above
            // cover both md5 outcomes when it is null.
            entry == null && fileEntry.md5 != map.md5 -> VerificationState.Started
            else -> entry!!.toDownloadedState(map.size, true)
        }
    }

    private fun FileTask.toDownloadedState(size: Long, isPersistent: Boolean): VerificationState.Paused {
        return VerificationState.Paused(progressPercent(size), isPersistent)
    }
}
