/*
 * Drives OnlineTileViewModel with a real SaveTileUseCase that writes to preferences and to an
 * in-memory OnlineTileCache. Its tracker records only event names. One test picks an unselected
 * tile and waits on the main looper until selectionEvents fires. It then checks that the cache
 * holds that tile and that one event was logged. The other test picks a tile already marked
 * selected and checks that no signal, save or event follows.
 */
package app.ixlezo

import account.AccountRepository
import analytics.EventParams
import analytics.EventTracker
import app.cache2.CacheStore
import app.preferences.PreferenceMigrationStore
import app.preferences.SharedPreferencesStorage
import cache.CombinedTilesFlow
import cache.OnlineTile
import cache.OnlineTileCache
import cache.SaveTileUseCase
import cache.SelectedTileStore
import cache.TilesMemoryRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The online maps tab: picking a tile set saves it and tells the city maps screen; the current one is ignored. */
@RunWith(RobolectricTestRunner::class)
class OnlineTileViewModelTest {

    private val context = RuntimeEnvironment.getApplication()
    private val events = mutableListOf<String>()
    /**
     * Keeps only each event's name and always reports success.
     */
    private val tracker = object : EventTracker {
        override fun logEventWithParams(name: String, params: EventParams?): Boolean {
            events += name
            return true
        }
    }
    /**
     * The same cache backs the save use case and the tiles flow, so memory.get() reads back what
     * was saved.
     */
    private val memory = OnlineTileCache(CacheStore())
    private val saveTile = SaveTileUseCase(
        SelectedTileStore(PreferenceMigrationStore(context, SharedPreferencesStorage(context), emptySet())), memory
    )

    /**
     * The id fills both leading constructor arguments; only id and the selected flag vary between
     * tiles.
     */
    private fun tile(id: String, selected: Boolean = false) = OnlineTile(id, id, 18, null, null, selected)

    private fun viewModel() = OnlineTileViewModel(
        CombinedTilesFlow(TilesMemoryRepository(), memory),
        { saveTile },
        AccountRepository(context, tracker),
    )

    /**
     * Idles the main looper every 10 ms for up to 5 s and returns quietly on timeout, so the
     * assertions after it report the failure.
     */
    private fun awaitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5_000
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
    }

    @Test
    fun pickingAnotherTileSetSavesItAndSignalsTheChoice() {
        val viewModel = viewModel()
        var signalled = 0
        viewModel.selectionEvents.observeForever { signalled++ }

        viewModel.onTileSelected(tile("b"))
        awaitUntil { signalled > 0 }

        assertEquals(1, signalled)
        assertEquals("b", memory.get()?.id)
        assertEquals(listOf("bMapNetSelect"), events)
    }

    @Test
    fun pickingTheSelectedTileSetDoesNothing() {
        val viewModel = viewModel()
        var signalled = 0
        viewModel.selectionEvents.observeForever { signalled++ }

        viewModel.onTileSelected(tile("a", selected = true))
        // There is no condition to wait for, so a fixed 20 rounds of idling give any asynchronous
        // work time to run before its absence is asserted.
        repeat(20) { ShadowLooper.idleMainLooper(); Thread.sleep(5) }

        assertEquals(0, signalled)
        assertNull(memory.get())
        assertEquals(emptyList<String>(), events)
    }
}
