package com.quararo.feedback.types

import analytics.EventParams
import analytics.EventTracker
import android.os.Bundle
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowPausedLooper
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

    /** The view models live in a store of the test's own, cleared after it as a screen's would be. */
    private val store = ViewModelStore()

    private fun viewModel(key: String): FeedbackTypesViewModel = ViewModelProvider(store, object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>) = FeedbackTypesViewModel(
            SavedStateHandle(mapOf("flow" to CreateFeedbackFlow.Default, "organizationId" to 9L, "baseId" to 2L)),
            FeedbackTypeLookup(repository), SettingsSource(repository), FeedbackRequests(noAnalytics)
        ) as T
    })[key, FeedbackTypesViewModel::class.java]

    /** Runs the main looper until the view model's load has ended, waiting for what its work on other threads posts back. */
    private fun loaded(vm: FeedbackTypesViewModel) {
        val main = shadowOf(Looper.getMainLooper()) as ShadowPausedLooper
        main.idle()
        while (vm.loading.value == true) {
            // Returns as soon as a message is posted; the bound only keeps a lost post from hanging the run.
            main.poll(60_000)
            assertFalse("nothing was posted back to the main thread", main.isIdle)
            main.idle()
        }
    }

    /** The link is a static that another test (or a view model it left) may have set or taken. */
    @Before
    fun noLink() = FeedbackDeepLink.clear()

    @After
    fun clearViewModelsAndLink() {
        store.clear()
        FeedbackDeepLink.clear()
    }

    @Test
    fun theOrganizationsTypesAndHelpLinkAreShownAndAPickedTypeIsSelectedForTheOrganization() {
        val vm = viewModel("types")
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
        val first = viewModel("first")
        // The first load (types, then the help label) ends before the link comes, as the name says.
        loaded(first)
        assertEquals(true, first.canSubmit.value)
        FeedbackDeepLink.handleDeepLink(Bundle().apply { putString("type", "create"); putString("organizationId", "9"); putString("typeid", "3") })
        val vm = viewModel("linked")
        val selected = mutableListOf<Pair<Long, Long>>()
        vm.typeSelected.observeForever { selected += it }
        // The type is looked up off the main thread; the load ends once the lookup has answered.
        loaded(vm)

        assertNull(vm.error.value)
        assertEquals(listOf(9L to 3L), selected)
        assertEquals(1, requested.size)
        assertNull(FeedbackDeepLink.current())
    }
}
