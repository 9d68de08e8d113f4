package com.priravik.screen.announcements_impl

import air.DriverStateUseCase
import air.DriverStatusRepository
import air.FilterRepository
import analytics.EventParams
import analytics.EventTracker
import android.app.Activity
import android.app.Application
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import api.remote.AnnouncementChatApi
import app.announcements.di.OrderActionsController
import app.di11.FragmentInjector
import app.di11.HostListener
import app.di11.IgnoreController
import app.di11.ScreenRegistry
import app.lanlanor.PushEvents
import app.memory.SystemParameter
import app.memory.SystemParameterSource
import app.navigation3.AutoAssignFiltersNavigator
import app.navigation3.SystemNotificationsNavigator
import app.push3.PushAnalytics
import app.store.ItemStore
import app.storage.PreferencesManager
import autoassign.AutoAdvertisingSettings
import app.storage.FilterOrderStorage
import com.priravik.driver.R
import com.priravik.remote.dto.announcemtens.AnnouncementDetailsResponse
import com.priravik.remote.dto.announcemtens.AnnouncementItemResponse
import com.priravik.remote.dto.announcemtens.AnnouncementListResponse
import java.lang.reflect.Proxy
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
 * An organization's announcements in the flow's navigation host over the program's graph, each
 * screen injected by its registry factory: the list shows the announcements, a tapped one opens
 * its details, loaded for that organization and announcement.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = AnnouncementsFlowTest.HostApp::class)
class AnnouncementsFlowTest {

    /** Injects as InjectingBase does, from the registry, with the test's component as the app component. */
    class HostApp : Application(), HostListener, IgnoreController {
        lateinit var services: Any
        override fun component(): Any = services
        override fun onActivity(activity: Activity) = Unit
        override fun onFragment(fragment: Fragment) {
            (ScreenRegistry.fragmentScreens[fragment.javaClass]?.create(fragment) as FragmentInjector?)?.inject(fragment)
        }
    }

    private val requested = mutableListOf<List<Any?>>()
    private val api = Proxy.newProxyInstance(AnnouncementChatApi::class.java.classLoader, arrayOf(AnnouncementChatApi::class.java)) { _, method, args ->
        requested += listOf(method.name) + args.dropLast(1)
        if (method.name == "getAnnouncements") {
            AnnouncementListResponse(listOf(AnnouncementItemResponse(7, "Fuel discount"), AnnouncementItemResponse(8, "New tariffs", 1)))
        } else {
            AnnouncementDetailsResponse(8, "New tariffs", "From **June**", "1 May")
        }
    } as AnnouncementChatApi

    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> null } as T

    private fun services(app: Application): OrderActionsController {
        val tracker = object : EventTracker {
            override fun logEventWithParams(name: String, params: EventParams?) = true
        }
        val noParameters = object : SystemParameterSource {
            override fun getParameter(key: String): SystemParameter? = null
        }
        val events = PushEvents({ error("no push host") }, PushAnalytics(tracker))
        val filters = FilterRepository(unused(), FilterOrderStorage(PreferencesManager(app)))
        return object : OrderActionsController {
            override fun getEventBus() = noParameters
            override fun getHaPush() = DriverStateUseCase(unused(), unused())
            override fun getHaSession() = DriverStatusRepository()
            override fun getHaCache() = filters
            override fun getRemoteConfig() = unused<api.remote.OrganizationApi>()
            override fun getRouter() = AutoAssignFiltersNavigator(AutoAdvertisingSettings(noParameters))
            override fun getQuotes() = SystemNotificationsNavigator()
            override fun getPushEvents() = events
            override fun getAccount() = tracker
            override fun getReports() = ItemStore()
            override fun getImageLoader() = u1.a_2.a(app)
            override fun getAnnouncementChatApi() = api
        }
    }

    private fun settle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            Thread.sleep(10)
        } while (System.currentTimeMillis() < end)
    }

    @Test
    fun aTappedAnnouncementOpensItsDetails() {
        val app = RuntimeEnvironment.getApplication() as HostApp
        app.services = services(app)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java)
            .also { it.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar) }.setup().get()
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        val nav = host.navController
        // The flow enters the graph at one organization's list, as its organizations screen opens it.
        val graph = nav.navInflater.inflate(R.xml.announcements_graph).apply { setStartDestination(R.id.announcementsFragment) }
        nav.setGraph(graph, bundleOf("organizationId" to "12", "organizationName" to "Night fleet", "isOneOrganization" to false))
        fun shown(): Fragment = host.childFragmentManager.fragments.last()

        fun row() = shown().view?.findViewById<RecyclerView>(R.id.rvAnnouncements)?.findViewHolderForAdapterPosition(1)?.itemView
        settle { row() != null }
        assertEquals("New tariffs", row()!!.findViewById<TextView>(R.id.tvTitle).text.toString())
        row()!!.performClick()
        settle { shown().view?.findViewById<TextView>(R.id.vDate)?.isShown == true }

        assertEquals(R.id.announcementDetailsFragment, nav.currentDestination?.id)
        assertEquals("1 May", shown().requireView().findViewById<TextView>(R.id.vDate).text.toString())
        assertEquals(listOf(listOf<Any?>("getAnnouncements", "12"), listOf<Any?>("getAnnouncement", "12", 8L)), requested)
    }
}
