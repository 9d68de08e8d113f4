/*
 * Checks how VerificationState values become status text and how OfflineMapList orders and labels
 * maps. Maps are built by fileName and given their state after construction. Each string resource
 * is formatted with the map name as its one argument. The list test shows that loaded maps come
 * ahead of the rest, that only each group's first item gets a header, and which maps count as
 * having updates.
 */
package offlinemap

import app.maps.offline.OfflineMapList
import com.priravik.remote.dto.ixlezo.OfflineMap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class OfflineMapStateTest {

    private fun map(fileName: String, state: VerificationState) =
        OfflineMap(name = fileName, fileName = fileName).also { it.state = state }

    @Test
    fun eachDownloadStateShowsItsText() {
        val context = RuntimeEnvironment.getApplication()

        assertEquals("M: waiting to download", context.getString(VerificationState.Idle.textRes, "M"))
        assertEquals("M: downloaded", context.getString(VerificationState.Loaded().textRes, "M"))
        assertEquals("M: paused", context.getString(VerificationState.Paused(40).textRes, "M"))
        assertEquals("M: verification failed", context.getString(VerificationState.VerificationFailed().textRes, "M"))
        // PendingLoad has no text resource, so its textRes is 0.
        assertEquals(0, VerificationState.PendingLoad(false).textRes)
    }

    @Test
    fun loadedMapsComeFirstAndOnlyTheFirstOfEachGroupGetsAHeader() {
        val list = OfflineMapList()
        list.addMaps(
            listOf(
                map("1.mbtiles", VerificationState.Idle),
                map("2.mbtiles", VerificationState.Loaded()),
                map("3.mbtiles", VerificationState.Paused(10, afterHasUpdate = true)),
                map("4.mbtiles", VerificationState.Loaded())
            )
        )

        val grouped = list.groupWithHeaders()

        // Each group keeps the input order: 2 before 4 and 1 before 3.
        assertEquals(listOf("2.mbtiles", "4.mbtiles", "1.mbtiles", "3.mbtiles"), grouped.map { it.fileName })
        // The loaded group is headed by Loaded(false), its second map gets no header, and the
        // first map of the other group carries Empty.
        assertEquals(LoadState.Loaded(false), grouped[0].header)
        assertNull(grouped[1].header)
        assertEquals(LoadState.Empty, grouped[2].header)
        // Only map 3 has afterHasUpdate set, and it is the only one reported with updates.
        assertEquals(listOf("3.mbtiles"), list.getMapsWithUpdates().map { it.fileName })
    }

    @Test
    fun aMapIsUsableWhileItsUpdateRunsOrOnceLoaded() {
        // Started and Loaded make canUsedMap true, while Progress at 50 leaves it false.
        assertTrue(map("1.mbtiles", VerificationState.Started).canUsedMap)
        assertTrue(map("1.mbtiles", VerificationState.Loaded()).canUsedMap)
        assertFalse(map("1.mbtiles", VerificationState.Progress(50, false)).canUsedMap)
    }
}
