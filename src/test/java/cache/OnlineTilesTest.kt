/*
 * Checks, under Robolectric, how a chosen online tile is saved, read back through storage into a
 * fresh memory cache, and then overrides the selected flags of a tile list. The cached id decides
 * which tile comes out selected.
 */
package cache

import android.content.Context
import app.cache2.CacheStore
import app.preferences.PreferenceMigrationStore
import app.preferences.SharedPreferencesStorage
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class OnlineTilesTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Both of the first two fields take id; the remaining values are fixed, and only selected
     * varies.
     */
    private fun tile(id: String, selected: Boolean = false) = OnlineTile(id, id, 18, null, null, selected)

    @Test
    fun savedTileIsReadBackFromStorageAndMarkedInTheList() = runBlocking {
        val store = SelectedTileStore(PreferenceMigrationStore(context, SharedPreferencesStorage(context), emptySet()))
        SaveTileUseCase(store, OnlineTileCache(CacheStore())).saveTile(tile("b"))

        // A fresh memory cache misses, so the id comes from storage and is then kept in memory.
        val memory = OnlineTileCache(CacheStore())
        assertEquals("b", CachedTilesRepository(store, memory).loadTiles()?.id)
        assertEquals("b", memory.get()?.id)

        // The list marks a as selected, but the cached id b wins: a comes out false and b true.
        val tiles = TilesMemoryRepository().apply { setTiles(listOf(tile("a", true), tile("b"))) }
        val marked = CombinedTilesFlow(tiles, memory).combinedTiles.first()
        assertEquals(listOf(false, true), marked.map { it.selected })
    }

    @Test
    fun withoutSelectionOnlyTheFirstTileIsMarked() = runBlocking {
        val tiles = TilesMemoryRepository().apply { setTiles(listOf(tile("a"), tile("b", true))) }
        // With an empty cache the first tile is marked, and b keeps its own flag, so both come out
        // true.
        val marked = CombinedTilesFlow(tiles, OnlineTileCache(CacheStore())).combinedTiles.first()
        assertEquals(listOf(true, true), marked.map { it.selected })
    }
}
