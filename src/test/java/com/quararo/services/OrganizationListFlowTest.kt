package com.quararo.services

import analytics.EventParams
import analytics.EventTracker
import android.app.Activity
import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.cache2.CacheStore
import app.car.model.CachedDriverInfo
import app.car.model.DriverFullInfoDto
import app.car.model.DriverInfoApi
import app.car.model.DriverInfoLoader
import app.car.model.MemoryOrganizationSource
import app.car.model.OrganizationSync
import app.currency.CurrencySymbolReader
import app.currency.CurrencySymbolRepository
import app.di11.FragmentInjector
import app.di11.HostListener
import app.di11.IgnoreController
import app.di11.ScreenRegistry
import app.inject.organization.OrganizationListDependencies
import app.lanlanor.PushEvents
import app.organization2.ActionsOrganizationApi
import app.organization2.ListRefresher
import app.organization2.OrganizationActionsRepository
import app.organization2.RemoteRefresher
import app.push3.PushAnalytics
import app.ui.extensions.navigateIfDestinationExists
import avatar.AvatarProvider
import avatar.AvatarRepository
import com.priravik.driver.R
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/**
 * The services screen in its navigation host over the program's graph, each screen injected by its
 * registry factory: the driver's organizations are listed, and the priority screen, opened as the
 * list's menu opens it, saves their order and goes back to the list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = OrganizationListFlowTest.HostApp::class)
class OrganizationListFlowTest {

    /** Injects as InjectingBase does, from the registry, with the test's component as the app component. */
    class HostApp : Application(), HostListener, IgnoreController {
        lateinit var services: Any
        override fun component(): Any = services
        override fun onActivity(activity: Activity) = Unit
        override fun onFragment(fragment: Fragment) {
            (ScreenRegistry.fragmentScreens[fragment.javaClass]?.create(fragment) as FragmentInjector?)?.inject(fragment)
        }
    }

    private val priorities = mutableListOf<List<Long>>()

    private fun services(): OrganizationListDependencies {
        val tracker = object : EventTracker {
            override fun logEventWithParams(name: String, params: EventParams?) = true
        }
        val cache = CachedDriverInfo(CacheStore())
        val sync = OrganizationSync(cache, DriverInfoLoader(object : DriverInfoApi {
            override suspend fun getNewDriverInfo() = Json.decodeFromString<DriverFullInfoDto>(
                """{"PersonalInfo": {"FirstName": "Ann", "SecondName": null}, "Info": [], "Autos": [],
                "Orgs": [${listOf(3, 5).joinToString { """{"Id": $it, "Name": "Org $it", "Balance": null, "Account": null, "AddFunds": 0, "Description": null, "AdditionalInfo": [], "Autos": []}""" }}]}"""
            )
        }), AvatarProvider(AvatarRepository(CacheStore())))
        runBlocking { sync.refresh() }
        val actions = OrganizationActionsRepository(Proxy.newProxyInstance(
            ActionsOrganizationApi::class.java.classLoader, arrayOf(ActionsOrganizationApi::class.java)
        ) { _, method, args ->
            check(method.name == "setPriority") { method.name }
            priorities += (args[0] as app.organization2.PriorityOrganizationsDto).list.toList()
            "Priority saved"
        } as ActionsOrganizationApi)
        val answers = listOf(
            tracker, sync, MemoryOrganizationSource(cache), ListRefresher(actions), RemoteRefresher(actions, sync),
            CurrencySymbolReader(CurrencySymbolRepository(CacheStore())), PushEvents({ error("no push host") }, PushAnalytics(tracker)),
        )
        return Proxy.newProxyInstance(OrganizationListDependencies::class.java.classLoader, arrayOf(OrganizationListDependencies::class.java)) { _, method, _ ->
            answers.first { method.returnType.isInstance(it) }
        } as OrganizationListDependencies
    }

    private fun settle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            Thread.sleep(10)
        } while (System.currentTimeMillis() < end)
    }

    private fun names(view: View?, list: Int, name: Int): List<String> {
        val rows = view?.findViewById<RecyclerView>(list) ?: return emptyList()
        return (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(name).text.toString() }
    }

    @Test
    fun theOrganizationsAreListedAndTheirPriorityIsSaved() {
        val app = RuntimeEnvironment.getApplication() as HostApp
        app.services = services()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java)
            .also { it.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar) }.setup().get()
        val host = NavHostFragment.create(R.xml.organization_list_graph)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        fun shown(): Fragment = host.childFragmentManager.fragments.last()

        settle { names(shown().view, R.id.organizationList, R.id.organizationName).size == 2 }
        assertEquals(listOf("Org 3", "Org 5"), names(shown().view, R.id.organizationList, R.id.organizationName))

        // The list menu's priority item takes this action.
        shown().navigateIfDestinationExists(OrganizationActions.createDefault())
        settle { names(shown().view, R.id.recycler, R.id.title).size == 2 }
        assertEquals(listOf("Org 3", "Org 5"), names(shown().view, R.id.recycler, R.id.title))
        shown().requireView().findViewById<View>(R.id.addButton).performClick()
        settle { host.navController.currentDestination?.id == R.id.organizationListFragment }

        assertEquals(listOf(listOf(3L, 5L)), priorities)
        assertEquals(R.id.organizationListFragment, host.navController.currentDestination?.id)
    }
}
