/*
 * Drives FilterRepository against a proxy of AutoAssignFilterApi that answers by method name,
 * serves the current filters list and counts each getFilters call. The counter shows when the
 * repository reads its cached list and when it fetches again. One test follows the active filter's
 * colour through a successful and a failed activation. The other checks the generated name for a
 * new filter and that a saved order reads back unchanged.
 */
package air

import android.graphics.Color
import api.remote.AutoAssignFilterApi
import app.dto.BaseResponse
import app.storage.FilterOrderStorage
import app.storage.PreferencesManager
import com.priravik.remote.dto.AutoAssignFilter
import com.priravik.remote.dto.AutoAssignFilterResponse
import com.priravik.remote.dto.NewFilterInfoResponse
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy

/** Auto-assign filters: the list is cached, and the active filter's colour marks the launch button. */
@RunWith(RobolectricTestRunner::class)
class FilterRepositoryTest {
    private var filters = listOf(
        AutoAssignFilter("Filter 2", 1, color = "#00FF00"),
        AutoAssignFilter("Night", 2, _isActive = 1, color = "#FF0000", _isDefault = 1),
    )
    private var fetches = 0
    /**
     * Switched off to make setActiveFilter's response report failure.
     */
    private var activationSucceeds = true

    private val api = Proxy.newProxyInstance(
        AutoAssignFilterApi::class.java.classLoader, arrayOf(AutoAssignFilterApi::class.java)
    ) { _, method, _ ->
        when (method.name) {
            "getFilters" -> AutoAssignFilterResponse(filters, 1).also { fetches++ }
            "setActiveFilter" -> BaseResponse(success = activationSucceeds)
            "getFilterTemplate" -> NewFilterInfoResponse()
            else -> throw UnsupportedOperationException(method.name)
        }
    } as AutoAssignFilterApi

    private val repository =
        FilterRepository(api, FilterOrderStorage(PreferencesManager(RuntimeEnvironment.getApplication())))

    @Test
    fun activeColourFollowsTheDriversChoiceAndFallsBackToTheServersFlag() = runBlocking {
        // The first read fetches the list; Night is the filter the server marks active, so its red
        // is returned.
        assertEquals(Color.RED, repository.getActiveFilterColor())
        assertEquals("Night", repository.observeFilters().value?.name)

        repository.setActiveFilter(1)
        assertEquals(Color.GREEN, repository.getActiveFilterColor())

        activationSucceeds = false
        // The failed activation drops the earlier choice of id 1, and the colour goes back to the
        // server's active filter.
        repository.setActiveFilter(1)
        assertEquals(Color.RED, repository.getActiveFilterColor())
        // Every read came from the one cached list.
        assertEquals(1, fetches)
    }

    @Test
    fun newFilterNameSkipsNamesInUseAndTheOrderIsStoredByIds() = runBlocking {
        repository.loadFilters("Filter %d")
        assertEquals("Filter 3", repository.getNewFilterInfo().name)

        filters = filters + AutoAssignFilter("Filter 4", 3)
        // Each loadFilters fetches again: with Filter 2 and Night the new name was Filter 3, and
        // once Filter 4 exists it becomes Filter 5.
        repository.loadFilters("Filter %d")
        assertEquals("Filter 5", repository.getNewFilterInfo().name)
        assertEquals(2, fetches)

        repository.saveFilterOrder(listOf(3, 1, 2))
        assertEquals(listOf(3, 1, 2), repository.getFilterOrder())
    }
}
