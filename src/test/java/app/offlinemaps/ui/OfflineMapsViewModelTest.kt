/*
 * Builds the offline maps view model on the real delegate, source, space-check and settings
 * classes, with an in-test manager and map server, and checks it from both ends. The server's list
 * flows through OfflineMapsUseCase and the delegate into mapList, and a tracked event is logged
 * along the way. The driver's UiEvents go back through the view model to the manager, which
 * records each call as a line of text. getPlace returns one folder for every map, so the space
 * check in the second test is made against that folder.
 */
package app.offlinemaps.ui

import account.AccountRepository
import air.OfflineMapsUseCase
import analytics.EventParams
import analytics.EventTracker
import api.remote.MapApi
import app.cache2.CacheStore
import app.maps.offline.OfflineMapHolder
import app.maps.offline.OfflineMapList
import app.offlinemaps.OfflineMapSourceInteractor
import app.offlinemaps.OfflineMapsDelegate
import app.offlinemaps.events.UiEvent
import app.offlinemaps2.MapManager
import app.offlinemaps2.StorageSpaceChecker
import app.preferences.PreferenceMigrationStore
import app.preferences.SharedPreferencesStorage
import app.providers.settings.ThemeCacheRepository
import app.providers.settings.ThemeLocalRepository
import app.providers.settings.ThemeRepository
import app.settings.OfflineMapSettings
import app.storage.PreferencesManager
import app.storage.cache.MapFileEntry
import com.priravik.remote.dto.OrderListResponse
import com.priravik.remote.dto.ixlezo.OfflineMap
import com.priravik.remote.dto.ixlezo.OfflineMapsResponse
import kotlinx.coroutines.flow.MutableStateFlow
import offlinemap.MapDirectory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.io.File

/** The offline maps screen lists the server's maps and hands the driver's actions to the map manager. */
@RunWith(RobolectricTestRunner::class)
class OfflineMapsViewModelTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * One internal folder under the app's files dir; maps and getPlace both return it, and
     * getPlaceFor never does.
     */
    private val place = MapDirectory(context.filesDir, isExternal = false)

    /** The downloads side: keeps the maps it was given and records what it was asked. */
    private inner class Manager : MapManager {
        // enqueueAll replaces this value as a whole. observeDownloaded hands out this same flow,
        // so the view model sees each new list.
        val downloaded = MutableStateFlow(OfflineMapList())
        // Each action is recorded as "verb name", for example "cancel Moscow", in call order. The
        // first test compares this list with the sequence it expects.
        val calls = mutableListOf<String>()
        override val maps get() = listOf(place)
        override fun enqueueAll(maps: List<OfflineMap>) {
            downloaded.value = OfflineMapList().apply { addMaps(maps) }
        }
        override fun cancel(map: OfflineMap) { calls += "cancel ${map.name}" }
        override fun clearAll(cancel: Boolean) = Unit
        override fun remove(map: OfflineMap) { calls += "remove ${map.name}" }
        override fun getPlaceFor(fileName: String): MapDirectory? = null
        override fun getPlace(map: OfflineMap): MapDirectory? = place
        override fun getFileInfo(fileName: String): MapFileEntry? = null
        override fun deleteMap(map: OfflineMap) { calls += "delete ${map.name}" }
        override fun observeDownloaded() = downloaded
        // Each call gets a new flow holding null, so the view model never sees anything queued.
        override fun observeQueue() = MutableStateFlow<OfflineMapHolder?>(null)
        override fun startDownload(map: OfflineMap, place: MapDirectory) { calls += "start ${map.name}" }
        override fun resumeDownload(map: OfflineMap) { calls += "resume ${map.name}" }
    }

    /**
     * Answers getOfflineMaps with the maps it was built with. getOrdersMap throws, so any use of
     * it fails the test.
     */
    private class Server(private val maps: List<OfflineMap>) : MapApi {
        override suspend fun getOrdersMap(): OrderListResponse = throw UnsupportedOperationException()
        override suspend fun getOfflineMaps() = OfflineMapsResponse(maps)
    }

    private val events = mutableListOf<String>()
    private val tracker = object : EventTracker {
        // Records only the event name. Adding to a list returns true, and that becomes the
        // tracker's result.
        override fun logEventWithParams(name: String, params: EventParams?): Boolean = events.add(name)
    }

    /**
     * The same manager goes to the delegate, the source interactor and the space checker, so
     * downloads, sources and free space all read one state.
     */
    private fun viewModel(manager: Manager, maps: List<OfflineMap>): OfflineMapsViewModel {
        val store = PreferenceMigrationStore(context, SharedPreferencesStorage(context), emptySet())
        val sources = OfflineMapSourceInteractor(manager, PreferencesManager(context))
        val theme = ThemeRepository(ThemeLocalRepository(store), ThemeCacheRepository(CacheStore()))
        return OfflineMapsViewModel(
            OfflineMapsDelegate(manager, OfflineMapsUseCase(Server(maps)), sources, theme),
            sources,
            StorageSpaceChecker(manager),
            OfflineMapSettings(tracker),
            AccountRepository(context, tracker)
        )
    }

    /**
     * Drains the main looper and then checks done, sleeping 10 ms between rounds, for up to 5 s.
     * On timeout it returns quietly, and the assertions after it report what did not happen.
     */
    private fun settle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        do {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(10)
        } while (System.currentTimeMillis() < end)
    }

    @Test
    fun theServersMapsAreListedAndTheDriversActionsReachTheDownloads() {
        val manager = Manager()
        val moscow = OfflineMap(name = "Moscow", fileName = "1.mbtiles", size = 1)
        val kazan = OfflineMap(name = "Kazan", fileName = "2.mbtiles", size = 1)
        val viewModel = viewModel(manager, listOf(moscow, kazan))
        // LiveData stays inactive without an observer. These empty observers start the loading
        // whose results are then read through value.
        viewModel.mapList.observeForever { }
        viewModel.refreshing.observeForever { }
        settle { viewModel.mapList.value?.size == 2 }

        assertEquals(listOf("Moscow", "Kazan"), viewModel.mapList.value?.map { it.name })
        assertEquals(false, viewModel.refreshing.value)
        assertEquals(true, events.contains("sOfflineMaps"))

        viewModel.onUiEvent(UiEvent.Download(moscow))
        viewModel.onUiEvent(UiEvent.CancelDownload(moscow))
        viewModel.onUiEvent(UiEvent.Remove(kazan))
        viewModel.onUiEvent(UiEvent.OpenMap(kazan))
        settle { manager.calls.size == 4 }
        // Each event maps to one manager call, in the order sent: Download resumes, CancelDownload
        // cancels, Remove deletes and OpenMap starts.
        assertEquals(listOf("resume Moscow", "cancel Moscow", "delete Kazan", "start Kazan"), manager.calls)
        assertEquals(true, events.contains("bOfflineMapRemove"))
    }

    @Test
    fun aMapTooLargeForTheFolderIsNotStartedAndTheDriverIsTold() {
        val manager = Manager()
        // Long.MAX_VALUE bytes is more than any folder's free space, so the check must refuse this
        // map.
        val huge = OfflineMap(name = "Huge", fileName = "3.mbtiles", size = Long.MAX_VALUE)
        val viewModel = viewModel(manager, listOf(huge))
        var told = 0
        // Counts emissions; exactly one means the driver was told once.
        viewModel.placesUpdated.observeForever { told++ }
        viewModel.mapList.observeForever { }
        settle { viewModel.mapList.value?.size == 1 }

        viewModel.onUiEvent(UiEvent.OpenMap(huge))
        settle { told == 1 }
        assertEquals(1, told)
        // No manager call at all, so the map was neither started nor resumed.
        assertEquals(emptyList<String>(), manager.calls)
    }
}
