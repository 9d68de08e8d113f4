/*
 * Both list view models are tested over a real driver-info cache. OrganizationSync fills that
 * cache from a fake DriverInfoApi whose JSON is built from organizationIds. A fake actions server
 * records each payload in sent and, on connect-all, widens organizationIds, so the next sync fetch
 * returns one more organization. Each test runs sync.refresh under runBlocking before building its
 * view model, so the cache already holds the organizations. After each event the test idles the
 * main looper so results and effects land before assertions. The tracker keeps event names in
 * order for the final checks.
 */
package com.quararo.services

import analytics.EventParams
import analytics.EventTracker
import app.cache2.CacheStore
import app.car.model.CachedDriverInfo
import app.car.model.DriverFullInfoDto
import app.car.model.DriverInfoApi
import app.car.model.DriverInfoLoader
import app.car.model.MemoryOrganizationSource
import app.car.model.OrganizationSync
import app.contracts.UiEvent
import app.dto.BaseResponse
import app.lanlanor.PushEvents
import app.organization2.ActionsOrganizationApi
import app.organization2.ListRefresher
import app.organization2.OrganizationActionsRepository
import app.organization2.OrganizationRequestDto
import app.organization2.PriorityOrganizationsDto
import app.organization2.RemoteRefresher
import app.push3.PushAnalytics
import services.analytics.ServicesMenuAnalytics
import avatar.AvatarProvider
import avatar.AvatarRepository
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The services menu's organization list and its priority screen, over the driver-info cache and the organization actions server. */
@RunWith(RobolectricTestRunner::class)
class OrganizationsListViewModelsTest {

    /**
     * Names in the order they were logged. add returns true, which the tracker passes back.
     */
    private val events = mutableListOf<String>()
    private val tracker = object : EventTracker {
        override fun logEventWithParams(name: String, params: EventParams?): Boolean = events.add(name)
    }
    /**
     * The string "all" for connect-all, and the id list for each priority save.
     */
    private val sent = mutableListOf<Any>()
    /**
     * Read on every driverInfo call, so changing it changes what the next sync fetch returns.
     */
    private var organizationIds = listOf(3L, 5L)

    /**
     * One organization per id, named "Org N", with every optional field null or empty.
     * joinToString's default ", " separator keeps the JSON array valid.
     */
    private fun driverInfo() = Json.decodeFromString<DriverFullInfoDto>(
        """{"PersonalInfo": {"FirstName": "Ann", "SecondName": null}, "Info": [], "Autos": [],
            "Orgs": [${organizationIds.joinToString { """{"Id": $it, "Name": "Org $it", "Balance": null, "Account": null, "AddFunds": 0, "Description": null, "AdditionalInfo": [], "Autos": []}""" }}]}"""
    )

    private val actionsApi = object : ActionsOrganizationApi {
        // A call to any of these four throws IllegalStateException, so the tests prove they are
        // never used.
        override suspend fun sendRequestToOrganization(autoId: Long, organizationId: Long) = error("not called")
        override suspend fun refuseWorkWithOrganization(id: OrganizationRequestDto) = error("not called")
        override suspend fun refuseOrganization(driverAutoBundle: Long) = error("not called")
        override suspend fun sendRequestAllAutoToOrganization(id: OrganizationRequestDto) = error("not called")
        // Acts as the server connecting organization 8: the next fetch returns 3, 5 and 8. Its
        // message is the one the snack must show.
        override suspend fun sendRequestAllAutoToAllOrganizations(): BaseResponse {
            sent.add("all")
            organizationIds = listOf(3L, 5L, 8L)
            return BaseResponse(true, "Requests sent")
        }
        // Copies the ids into a list for comparison. The returned text is the message expected as
        // the app-wide event.
        override suspend fun setPriority(priority: PriorityOrganizationsDto): String {
            sent.add(priority.list.toList())
            return "Priority saved"
        }
    }

    private val cache = CachedDriverInfo(CacheStore())
    private val sync = OrganizationSync(cache, DriverInfoLoader(object : DriverInfoApi {
        override suspend fun getNewDriverInfo() = driverInfo()
    }), AvatarProvider(AvatarRepository(CacheStore())))
    private val actions = OrganizationActionsRepository(actionsApi)

    @Test
    fun connectingAllOrganizationsRefreshesTheListAndShowsTheServersMessage() {
        // Fills the cache with organizations 3 and 5 before the view model reads it.
        runBlocking { sync.refresh() }
        val vm = DriverOrganizationsViewModel(MemoryOrganizationSource(cache), sync, RemoteRefresher(actions, sync), ServicesMenuAnalytics(tracker))
        val snacks = mutableListOf<DriverOrganizationsViewModel.ViewEffect>()
        // The no-op observers keep state and toolbarState active while the test reads their
        // values.
        vm.state.observeForever { }
        vm.toolbarState.observeForever { }
        vm.effects.observeForever { snacks += it }
        ShadowLooper.idleMainLooper()
        // The view model's first state mirrors the cache: 3 and 5.
        assertEquals(listOf(3L, 5L), vm.state.value!!.organizations.map { it.id })

        vm.onEvent(DriverOrganizationsViewModel.ConnectEvent.ConnectAllOrganizations)
        ShadowLooper.idleMainLooper()

        // Connect-all reached the server once, and the list was refetched to include 8.
        assertEquals(listOf<Any>("all"), sent)
        assertEquals(listOf(3L, 5L, 8L), vm.state.value!!.organizations.map { it.id })
        // After the request, progress is hidden and sorting is enabled.
        assertEquals(DriverOrganizationsViewModel.ToolbarState(visibleProgress = false, sortedEnable = true), vm.toolbarState.value)
        assertEquals(listOf(DriverOrganizationsViewModel.ViewEffect.ShowSnack("Requests sent")), snacks)
        // Two events in order: the screen's event, then the connect-all button's.
        assertEquals(listOf("pServices", "bServicesMenuConnectAll"), events)
    }

    @Test
    fun aMovedOrganizationIsSavedInItsNewPlaceAndTheScreenCloses() {
        // Three organizations, so moving the first to the end changes the order of all three.
        organizationIds = listOf(3L, 5L, 8L)
        runBlocking { sync.refresh() }
        // The push host factory throws if used. Only the effect live data is needed, to catch the
        // saved message.
        val appEvents = PushEvents({ error("no push host needed") }, PushAnalytics(tracker))
        val posted = mutableListOf<UiEvent>()
        appEvents.getEffectLiveData().observeForever { posted += it }
        val vm = PriorityOrganizationsViewModel(MemoryOrganizationSource(cache), ListRefresher(actions), ServicesMenuAnalytics(tracker), appEvents)
        val effects = mutableListOf<PriorityOrganizationsViewModel.Effect>()
        vm.state.observeForever { }
        vm.effects.observeForever { effects += it }
        ShadowLooper.idleMainLooper()

        // Moving index 0 to 2 turns [3, 5, 8] into [5, 8, 3], the list the save must send.
        vm.onEvent(PriorityOrganizationsViewModel.Event.OrganizationMoved(0, 2))
        vm.onEvent(PriorityOrganizationsViewModel.Event.PrioritySaveClick)
        ShadowLooper.idleMainLooper()

        assertEquals(listOf<Any>(listOf(5L, 8L, 3L)), sent)
        // The server's answer goes out as an app-wide text message, not as one of the view model's
        // effects.
        assertEquals(listOf<UiEvent>(UiEvent.TextMessage("Priority saved")), posted)
        assertEquals(listOf<PriorityOrganizationsViewModel.Effect>(PriorityOrganizationsViewModel.Effect.CloseScreen), effects)
        // The save button's event is the last one logged.
        assertEquals("bServicesPriorSave", events.last())
    }
}
