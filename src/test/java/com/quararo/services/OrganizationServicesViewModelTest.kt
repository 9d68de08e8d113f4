/*
 * The view model under test is built from the real cache, sync and refresher classes. Every server
 * interface is a dynamic proxy that throws on any call, so a test passes only if nothing reaches
 * the network. Analytics go to a tracker that records event names. Each test observes the events
 * live data first and then idles the main looper, so whatever the view model posts on creation is
 * delivered before any assertion.
 */
package com.quararo.services

import analytics.EventParams
import analytics.EventTracker
import androidx.lifecycle.SavedStateHandle
import app.cache2.CacheStore
import app.car.model.CachedDriverInfo
import app.car.model.DriverInfoLoader
import app.car.model.MemoryOrganizationSource
import app.car.model.OrganizationSubInfo
import app.car.model.OrganizationSync
import app.organization2.DriverInfoQueryRefresher
import app.organization2.DriverInfoRefresher
import app.organization2.OrganizationActionsRepository
import app.organization2.OrganizationObserver
import app.organization2.PairedRefresher
import app.organization2.RepositoryRefresher
import avatar.AvatarProvider
import avatar.AvatarRepository
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import services.analytics.ServicesAnalytics

@RunWith(RobolectricTestRunner::class)
class OrganizationServicesViewModelTest {

    /**
     * Names logged through the tracker. These tests collect them without asserting on them.
     */
    private val events = mutableListOf<String>()

    /**
     * Proxy.newProxyInstance needs T to be an interface. Every method of the result throws
     * UnsupportedOperationException, so any unexpected use fails the test.
     */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> throw UnsupportedOperationException() } as T

    /** One organization screen over an empty driver-info cache and servers nobody calls. */
    private fun viewModel(): OrganizationServicesViewModel {
        val store = CacheStore()
        val cached = CachedDriverInfo(store)
        val sync = OrganizationSync(cached, DriverInfoLoader(unused()), AvatarProvider(AvatarRepository(store)))
        val actions = OrganizationActionsRepository(unused())
        val tracker = object : EventTracker {
            override fun logEventWithParams(name: String, params: EventParams?): Boolean {
                events += name
                return true
            }
        }
        // Organization 7 is asked for while the cache is empty, so that organization is never
        // found.
        return OrganizationServicesViewModel(
            SavedStateHandle(mapOf("organizationId" to 7L)),
            OrganizationObserver(MemoryOrganizationSource(cached)),
            sync,
            DriverInfoRefresher(actions, sync),
            PairedRefresher(actions, sync),
            RepositoryRefresher(actions, sync),
            DriverInfoQueryRefresher(actions, sync),
            ServicesAnalytics(tracker),
        )
    }

    @Test
    fun anAccountNumberIsCopiedEvenWhenItHasALink() {
        val vm = viewModel()
        val actions = mutableListOf<OrganizationServicesViewModel.UiAction>()
        vm.events.observeForever { actions += it }
        // Idling delivers what creation posted, which is CloseScreen for the missing organization.
        // The list is cleared so only the click's result remains.
        ShadowLooper.idleMainLooper()
        actions.clear()
        // An account number that also carries an outside link. The expected action is a copy, not
        // opening the link.
        vm.onEvent(OrganizationServicesViewModel.ViewEvent.InfoClick(
            OrganizationSubInfo(OrganizationSubInfo.SubInfoType.AccountNumber, "40817", "Account", app.model.Link("https://pay", app.model.Link.LinkType.Outside))
        ))
        assertEquals(listOf(OrganizationServicesViewModel.UiAction.CopyToClipboard("40817")), actions)
    }

    @Test
    fun anOrganizationTheDriverNoLongerHasClosesTheScreenOnceItObserves() {
        // The screen makes its view model on first use and observes its events right after.
        val vm = viewModel()
        val actions = mutableListOf<OrganizationServicesViewModel.UiAction>()
        vm.events.observeForever { actions += it }
        ShadowLooper.idleMainLooper()
        // Exactly one action arrives, CloseScreen. It is delivered to the observer registered
        // before the looper ran, because organization 7 is not in the empty cache.
        assertEquals(listOf(OrganizationServicesViewModel.UiAction.CloseScreen), actions)
    }
}
