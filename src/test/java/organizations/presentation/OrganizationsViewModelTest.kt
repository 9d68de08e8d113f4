/*
 * Runs OrganizationsViewModel over the real repository and remote source. The in-test
 * OrganizationApi returns whatever answer each test chooses, and the EventTracker records every
 * event. The LiveData values are observed forever so that they stay active. The main looper is
 * idled after each call so that work posted to it finishes before the assertions. The tests cover
 * the list in server order, the automatic choice of a lone organization, a driver's pick with its
 * event, and a failed load.
 */
package organizations.presentation

import analytics.EventParams
import analytics.EventTracker
import api.remote.OrganizationApi
import app.announcements.OrganizationItem
import app.announcements.OrganizationRemoteSource
import app.announcements.OrganizationsRepository
import com.priravik.remote.dto.announcemtens.OrganizationItemResponse
import com.priravik.remote.dto.announcemtens.OrganizationListResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class OrganizationsViewModelTest {

    private val events = mutableListOf<Pair<String, EventParams?>>()
    private val tracker = object : EventTracker {
        override fun logEventWithParams(name: String, params: EventParams?): Boolean {
            events += name to params
            return true
        }
    }

    /** The announcements screen's organization list, served by [answer] through the real repository. */
    private fun viewModel(answer: () -> OrganizationListResponse): OrganizationsViewModel {
        val api = object : OrganizationApi {
            override suspend fun getOrganizations() = answer()
        }
        return OrganizationsViewModel(OrganizationsRepository(OrganizationRemoteSource(api)), tracker)
    }

    /**
     * newAnnouncementsCount is the id's length, so "b" gives 1 and "only" gives 4 in the expected
     * items.
     */
    private fun response(vararg ids: String) = OrganizationListResponse(
        ids.map { OrganizationItemResponse(id = it, name = "Org $it", newAnnouncementsCount = it.length) }
    )

    @Test
    fun severalOrganizationsAreListedInTheServersOrder() {
        val vm = viewModel { response("b", "a") }
        vm.organizations.observeForever { }
        vm.organizationSelected.observeForever { }

        vm.loadOrganizations()
        ShadowLooper.idleMainLooper()

        assertEquals(
            listOf(OrganizationItem("b", "Org b", 1), OrganizationItem("a", "Org a", 1)),
            vm.organizations.value
        )
        // With more than one organization nothing is selected.
        assertNull(vm.organizationSelected.value)
        assertEquals(false, vm.loading.value)
    }

    @Test
    fun aSingleOrganizationIsSelectedAutomaticallyAndNotListed() {
        val vm = viewModel { response("only") }
        vm.organizations.observeForever { }
        vm.organizationSelected.observeForever { }

        vm.loadOrganizations()
        ShadowLooper.idleMainLooper()

        // A lone organization is selected paired with true, whereas a driver's own pick is paired
        // with false, and the list is left empty.
        assertEquals(OrganizationItem("only", "Org only", 4) to true, vm.organizationSelected.value)
        assertEquals(emptyList<OrganizationItem>(), vm.organizations.value)
    }

    @Test
    fun pickingAnOrganizationIsReportedAndMarkedAsTheDriversChoice() {
        // The API throws if it is called, so this shows that selecting needs no load.
        val vm = viewModel { error("not loaded") }
        vm.organizationSelected.observeForever { }
        val picked = OrganizationItem("42", "Org", 0)

        vm.selectOrganization(picked)
        ShadowLooper.idleMainLooper()

        // Selecting logs one event, bChatAdsServiceId, with the organization's id under the id
        // parameter.
        assertEquals(listOf("bChatAdsServiceId"), events.map { it.first })
        assertEquals("42", events.single().second?.get("id"))
        assertEquals(picked to false, vm.organizationSelected.value)
    }

    @Test
    fun aFailedLoadGoesToTheErrorStreamAndLeavesTheListEmpty() {
        val failure = IOException("offline")
        val vm = viewModel { throw failure }
        vm.error.observeForever { }
        vm.organizations.observeForever { }

        vm.loadOrganizations()
        ShadowLooper.idleMainLooper()

        // assertSame requires the very exception the API threw, not a wrapper of it.
        assertSame(failure, vm.error.value)
        assertEquals(emptyList<OrganizationItem>(), vm.organizations.value)
    }

    @Test
    fun aFailedLoadStopsTheSpinner() {
        val vm = viewModel { throw IOException("offline") }
        vm.loading.observeForever { }

        vm.loadOrganizations()
        ShadowLooper.idleMainLooper()

        // The loading flag returns to false after a failure as well as after a success.
        assertEquals(false, vm.loading.value)
    }
}
