/*
 * Builds the details view model through its delegate factory from saved-state arguments, over the
 * real repository and remote source. Underneath is a proxy api that records the two arguments of
 * getAnnouncement and returns one fixed response. The test checks that the organization and
 * announcement ids from the arguments are requested, that the response is mapped one-to-one into
 * AnnouncementDetails, and that loading ends false.
 */
package com.priravik.screen.announcements_impl.details

import androidx.lifecycle.SavedStateHandle
import api.remote.AnnouncementChatApi
import app.announcements.AnnouncementDetails
import app.announcements.AnnouncementDetailsRemoteSource
import app.announcements.AnnouncementDetailsRepository
import com.priravik.remote.dto.announcemtens.AnnouncementDetailsResponse
import di.AnnouncementDetailsViewModelDelegateFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class AnnouncementDetailsViewModelTest {

    @Test
    fun theAnnouncementOfTheScreensArgumentsIsLoaded() {
        val requested = mutableListOf<Any?>()
        val api = Proxy.newProxyInstance(
            AnnouncementChatApi::class.java.classLoader, arrayOf(AnnouncementChatApi::class.java)
        ) { _, method, args ->
            check(method.name == "getAnnouncement")
            requested.addAll(listOf(args[0], args[1]))
            AnnouncementDetailsResponse(7, "Fuel discount", "**10%** off", "1 May")
        } as AnnouncementChatApi
        // announcementTitle is among the arguments, but only the organization and announcement ids
        // reach the api.
        val args = SavedStateHandle(mapOf("organizationId" to "12", "announcementId" to 7L, "announcementTitle" to "Fuel"))
        val vm = AnnouncementDetailsViewModelDelegateFactory {
            AnnouncementDetailsRepository(AnnouncementDetailsRemoteSource(api))
        }.create(args)
        // The empty observer keeps the LiveData active. Idling the main looper then runs the
        // queued load so that value is set.
        vm.details.observeForever { }
        ShadowLooper.idleMainLooper()

        assertEquals(listOf<Any?>("12", 7L), requested)
        assertEquals(AnnouncementDetails(7, "Fuel discount", "**10%** off", "1 May"), vm.details.value)
        assertEquals(false, vm.loading.value)
    }
}
