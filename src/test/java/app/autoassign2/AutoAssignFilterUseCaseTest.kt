/*
 * Checks the order in which the auto-assign use case returns filters loaded through a stubbed API
 * and a preferences-backed order store. The fake API always returns the same four filters and
 * answers every write with a success response. The order store is built on the Robolectric
 * application, so the saved priority is real preference state that the use case both reads and
 * rewrites.
 */
package app.autoassign2

import air.FilterRepository
import api.remote.AutoAssignFilterApi
import app.dto.BaseResponse
import app.storage.FilterOrderStorage
import app.storage.PreferencesManager
import com.priravik.remote.dto.AutoAssignFilter
import com.priravik.remote.dto.AutoAssignFilterResponse
import com.priravik.remote.dto.EditFilterRequest
import com.priravik.remote.dto.FilterInfoResponse
import com.priravik.remote.dto.NewFilterInfoResponse
import com.priravik.remote.dto.RemoveFilterRequest
import com.priravik.remote.dto.SetActiveFilterRequest
import com.priravik.remote.dto.SimpleListItem
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AutoAssignFilterUseCaseTest {

    /**
     * Ids 2, 5, 8 and 11 in load order; only 8 is read-only, and the expected lists single it out.
     */
    private val filters = listOf(
        AutoAssignFilter("Airport", 2),
        AutoAssignFilter("City", 5),
        AutoAssignFilter("Company", 8, _isReadOnly = 1),
        AutoAssignFilter("Night", 11),
    )

    /**
     * getFilter and getFilterTemplate throw, so a test that reaches either fails at once; every
     * mutating call reports success.
     */
    private val api = object : AutoAssignFilterApi {
        override suspend fun getFilters() = AutoAssignFilterResponse(filters, 1)
        override suspend fun getFilter(filterId: Int): FilterInfoResponse = throw UnsupportedOperationException()
        override suspend fun getFilterSourceItems(sourceCode: String): List<SimpleListItem> = emptyList()
        override suspend fun updateFilter(filterId: Int, body: EditFilterRequest) = BaseResponse(true)
        override suspend fun addFilter(filter: EditFilterRequest) = BaseResponse(true)
        override suspend fun getFilterTemplate(): NewFilterInfoResponse = throw UnsupportedOperationException()
        override suspend fun removeFilter(filterId: Int, body: RemoveFilterRequest) = BaseResponse(true)
        override suspend fun setActiveFilter(filterId: Int, body: SetActiveFilterRequest) = BaseResponse(true)
        override suspend fun setDefaultFilter(filterId: Int) = BaseResponse(true)
    }

    private val storage = FilterOrderStorage(
        PreferencesManager(RuntimeEnvironment.getApplication())
    )

    @Test
    fun readOnlyFiltersLeadThenTheSavedOrderThenTheLoadedOrder() = runBlocking {
        // 9 belongs to no loaded filter any more
        storage.setFilterOrder(listOf(11, 9, 5))
        val useCase = AutoAssignFilterUseCase(FilterRepository(api, storage))

        val sorted = useCase.getAutoAssignFilters()

        // Worked order: read-only 8 leads, then the saved 11 and 5 (9 matches no filter and is
        // skipped), then 2, the one filter left, in loaded order.
        assertEquals(listOf(8, 11, 5, 2), sorted.map { it.id })
        // Reading the filters also rewrites the stored order without the stale id 9.
        assertEquals(listOf(11, 5), storage.getFilterOrder())
        // With allInReadOnly false the read-only filter 8 is left out, and the rest keep the same
        // order.
        assertEquals(listOf(11, 5, 2), useCase.getAutoAssignFilters(allInReadOnly = false).map { it.id })
    }

    @Test
    fun savingTheListKeepsItsOrderAsThePriority() = runBlocking {
        val useCase = AutoAssignFilterUseCase(FilterRepository(api, storage))

        useCase.saveAutoAssignFilters(listOf(filters[3], filters[0], filters[1]))

        // The saved list 11, 2, 5 becomes the new priority even though the read-only 8 was not
        // part of it; 8 still comes first.
        assertEquals(listOf(8, 11, 2, 5), useCase.getAutoAssignFilters().map { it.id })
    }
}
