/*
 * Builds AnnouncementsViewModel for organization "12" over the real repository and remote source.
 * The api is a proxy that answers getAnnouncements with two items, and the analytics tracker
 * collects each event into a list. The tests check when the list loads, how the response's third
 * value maps to the new flag, the single event with its counts, and that a click publishes the
 * item as the selection.
 */
package com.priravik.screen.announcements_impl.list

import analytics.EventParams
import analytics.EventTracker
import announcements_impl.AnnouncementsAnalytics
import api.remote.AnnouncementChatApi
import app.announcements.AnnouncementItem
import app.announcements.AnnouncementListRemoteSource
import app.announcements.AnnouncementListRepository
import androidx.lifecycle.SavedStateHandle
import com.priravik.remote.dto.announcemtens.AnnouncementItemResponse
import com.priravik.remote.dto.announcemtens.AnnouncementListResponse
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class AnnouncementsViewModelTest {

    /**
     * Collect the api's arguments and the tracked events. JUnit creates a new test instance per
     * test, so both lists start empty each time.
     */
    private val requested = mutableListOf<Any?>()
    private val events = mutableListOf<Pair<String, Map<String, String>?>>()

    /** The announcement list of organization "12" over the real repository; the api gives two items. */
    private fun viewModel(): AnnouncementsViewModel {
        val api = Proxy.newProxyInstance(
            AnnouncementChatApi::class.java.classLoader, arrayOf(AnnouncementChatApi::class.java)
        ) { _, method, args ->
            check(method.name == "getAnnouncements")
            // The only argument recorded is the organization id, which comes from the saved-state
            // arguments.
            requested += args[0]
            AnnouncementListResponse(
                listOf(AnnouncementItemResponse(1, "Fuel discount"), AnnouncementItemResponse(2, "Old news", 1))
            )
        } as AnnouncementChatApi
        val tracker = object : EventTracker {
            override fun logEventWithParams(name: String, params: EventParams?): Boolean {
                events += name to params?.toMap()
                return true
            }
        }
        val args = SavedStateHandle(
            mapOf("organizationId" to "12", "organizationName" to "Org", "isOneOrganization" to false)
        )
        return AnnouncementsViewModel(
            args, AnnouncementListRepository(AnnouncementListRemoteSource(api)), AnnouncementsAnalytics(tracker)
        ).also {
            // The two observers keep both LiveData values active so their values can be read.
            it.announcements.observeForever { }
            it.selection.observeForever { }
        }
    }

    @Test
    fun loadingListsTheOrganizationsAnnouncementsAndCountsTheNewOnes() {
        val vm = viewModel()
        // Before loadAnnouncements the list holds an empty list, not null.
        assertEquals(emptyList<AnnouncementItem>(), vm.announcements.value)

        vm.loadAnnouncements()
        ShadowLooper.idleMainLooper()

        assertEquals(listOf<Any?>("12"), requested)
        assertEquals(
            listOf(AnnouncementItem(1, "Fuel discount", true), AnnouncementItem(2, "Old news", false)),
            vm.announcements.value
        )
        assertEquals(false, vm.loading.value)
        // A single event is logged per load. count is the total of 2, and count_new is the 1 item
        // still marked new.
        assertEquals(
            listOf("pAnnouncements" to mapOf("id_organization" to "12", "count" to "2", "count_new" to "1")),
            events
        )
    }

    @Test
    fun clickingAnAnnouncementSelectsIt() {
        val vm = viewModel()
        val item = AnnouncementItem(1, "Fuel discount", true)

        // A click only publishes the item as the selection; the api is not called.
        vm.onItemClick(item)

        assertEquals(item, vm.selection.value)
    }
}
