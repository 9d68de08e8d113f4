package com.quararo.feedback.types

import analytics.EventParams
import analytics.EventTracker
import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import api.remote.FeedbackApi
import app.settings2.SettingsSource
import app.support.FeedbackRequests
import com.priravik.remote.dto.feedback.FeedbackTypesResponse
import com.quararo.feedback.CreateFeedbackFlow
import com.quararo.feedback.FeedbackDeepLink
import feedback.FeedbackTypeLookup
import feedback.FeedbackTypeRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.lang.reflect.Proxy

/** Choosing the feedback type: the organization's types and help link are shown, a pick or a create link selects one. */
@RunWith(RobolectricTestRunner::class)
class FeedbackTypesViewModelTest {

    private val requested = mutableListOf<Pair<Any?, Any?>>()
    private val api = Proxy.newProxyInstance(FeedbackApi::class.java.classLoader, arrayOf(FeedbackApi::class.java)) { _, method, args ->
        check(method.name == "getFeedbackCreateDetails")
        requested += args[0] to args[1]
        FeedbackTypesResponse(
            types = listOf(FeedbackTypesResponse.Type(id = 3, name = "Payment"), FeedbackTypesResponse.Type(id = 4, name = "Route")),
            helpUrl = "https://help.test/faq"
        )
    } as FeedbackApi
    private val noAnalytics = object : EventTracker {
        override fun logEventWithParams(name: String, params: EventParams?) = true
    }

    private val repository = FeedbackTypeRepository(api)

    private fun viewModel(): FeedbackTypesViewModel {
        return FeedbackTypesViewModel(
            SavedStateHandle(mapOf("flow" to CreateFeedbackFlow.Default, "organizationId" to 9L, "baseId" to 2L)),
            FeedbackTypeLookup(repository), SettingsSource(repository), FeedbackRequests(noAnalytics)
        )
    }

    @After
    fun clearLink() = FeedbackDeepLink.clear()

    @Test
    fun theOrganizationsTypesAndHelpLinkAreShownAndAPickedTypeIsSelectedForTheOrganization() {
        val vm = viewModel()
        val selected = mutableListOf<Pair<Long, Long>>()
        val links = mutableListOf<String>()
        vm.typeSelected.observeForever { selected += it }
        vm.openLink.observeForever { links += it }
        ShadowLooper.idleMainLooper()

        assertEquals(listOf<Pair<Any?, Any?>>("organization" to 9L), requested)
        assertEquals(listOf("Payment", "Route"), vm.types.value!!.map { it.title })
        assertEquals(true to true, vm.showHelp.value to vm.canSubmit.value)

        vm.onTypeClick(vm.types.value!![1])
        vm.openHelpLink()
        ShadowLooper.idleMainLooper()

        assertEquals(listOf(9L to 4L), selected)
        assertEquals(listOf("https://help.test/faq"), links)
    }

    @Test
    fun aCreateLinkSelectsItsTypeOnceAndIsConsumedWhenTheTypesAreAlreadyCached() {
        val first = viewModel()
        // The first load (types, then the help label) ends before the link comes, as the name says.
        repeat(500) { if (first.canSubmit.value != true) { Thread.sleep(20); ShadowLooper.idleMainLooper() } }
        FeedbackDeepLink.handleDeepLink(Bundle().apply { putString("type", "create"); putString("organizationId", "9"); putString("typeid", "3") })
        val vm = viewModel()
        val selected = mutableListOf<Pair<Long, Long>>()
        vm.typeSelected.observeForever { selected += it }
        // The type is looked up off the main thread.
        repeat(500) { if (selected.isEmpty()) { Thread.sleep(20); ShadowLooper.idleMainLooper() } }

        assertNull(vm.error.value)
        assertEquals(listOf(9L to 3L), selected)
        assertEquals(1, requested.size)
        assertNull(FeedbackDeepLink.current())
    }
}
