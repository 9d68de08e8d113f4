/*
 * Checks MapStateResolver.resolve, which takes a map, the map files, download entries and lock
 * entries found for it, and the current source name. It returns a VerificationState and tidies
 * those files on disk. A map file counts by the md5 in its entry. A matching unlocked file is
 * loaded, and a matching locked one becomes a paused download for the current source. A file under
 * another md5 is fetched again, or dropped when locked. TemporaryFolder gives each test a fresh
 * directory.
 */
package app.offlinemaps3

import app.storage.cache.DownloadMapFileEntry
import app.storage.cache.LockMapFileEntry
import app.storage.cache.MapFileEntry
import com.priravik.remote.dto.ixlezo.OfflineMap
import offlinemap.MapDirectory
import offlinemap.VerificationState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

/** What a map's files on disk say about it: loaded, paused, to be fetched again, or someone else's download. */
class MapStateResolverTest {
    @get:Rule
    val folder = TemporaryFolder()

    private val map = OfflineMap(md5 = "ab12", fileName = "city.mbtiles", size = 4)
    private val directory by lazy { MapDirectory(folder.root, false) }

    /**
     * Two bytes of a four-byte map, so a paused download of it stands at 50 percent.
     */
    private fun mapFile(md5: String) = MapFileEntry(directory, md5, map.fileName).also { it.file.writeBytes(ByteArray(2)) }
    private fun lock(md5: String) = LockMapFileEntry(directory, md5, map.fileName, "org.app").also { it.file.writeBytes(ByteArray(0)) }
    private fun download(source: String) = DownloadMapFileEntry(directory, source, map.md5, map.fileName)

    @Test
    fun aLockedMapFileIsKeptAsAPausedDownloadWhenItsMd5MatchesAndDroppedWhenNot() {
        val file = mapFile("ab12")
        // With a matching lock the file becomes a download entry for osm: the map file is gone and
        // the download file exists, Paused at 2 of 4 bytes, or 50.
        assertEquals(VerificationState.Paused(50, true), MapStateResolver.resolve(map, listOf(file), emptyList(), listOf(lock("ab12")), "osm"))
        assertFalse(file.file.exists())
        assertTrue(download("osm").file.exists())

        val stale = mapFile("ff00")
        val staleLock = lock("ff00")
        // A lock under another md5 gives Idle and removes both the file and its lock.
        assertEquals(VerificationState.Idle, MapStateResolver.resolve(map, listOf(stale), emptyList(), listOf(staleLock), "osm"))
        assertFalse(stale.file.exists())
        assertFalse(staleLock.file.exists())
    }

    @Test
    fun anUnlockedFileIsLoadedOrRefetchedByMd5AndAnotherSourcesDownloadIsNotResumed() {
        assertEquals(VerificationState.Loaded(), MapStateResolver.resolve(map, listOf(mapFile("ab12")), emptyList(), emptyList(), "osm"))
        // An unlocked file under another md5 means the map is fetched again, so the state is
        // Started.
        assertEquals(VerificationState.Started, MapStateResolver.resolve(map, listOf(mapFile("ff00")), emptyList(), emptyList(), "osm"))
        // A download from gis is not resumed for osm, which leaves the state Initial.
        assertEquals(VerificationState.Initial, MapStateResolver.resolve(map, emptyList(), listOf(download("gis")), emptyList(), "osm"))

        val leftover = lock("ab12")
        // A lock with no map file behind it gives Idle and is deleted.
        assertEquals(VerificationState.Idle, MapStateResolver.resolve(map, emptyList(), emptyList(), listOf(leftover), "osm"))
        assertFalse(leftover.file.exists())
    }
}
