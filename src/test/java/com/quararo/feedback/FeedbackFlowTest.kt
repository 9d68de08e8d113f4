/*
 * Runs the feedback creation screens as fragments inside a NavHostFragment on a plain
 * FragmentActivity, with their services built by hand and FeedbackApi answered by a dynamic proxy.
 * HostApp injects each fragment through ScreenRegistry's factory for its class, using the object
 * from services as the app component. The test walks the graph from the type list to the form, to
 * the order list and back, then sends a message. It checks both the body createFeedback received
 * and that navigation ends on the new feedback's chat with its id.
 */
package com.quararo.feedback

import air.DriverStatusRepository
import analytics.EventParams
import analytics.EventTracker
import android.app.Activity
import android.app.Application
import android.view.View
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import api.remote.FeedbackApi
import app.cache2.CacheStore
import app.config.DriverAppConfig
import app.data.wrapper.RepositoryHolder
import app.di11.FragmentInjector
import app.di11.HostListener
import app.di11.IgnoreController
import app.di11.ScreenRegistry
import app.driver.location.OrdersCompactUpdater
import app.local.CounterLocalRepository
import app.navigation.factory.FeedbackOrdersDependencies
import app.navigation.factory.FeedbackTypesDependencies
import app.navigation.factory.FeedbacksContainerDependencies
import app.navigation.factory.FeedbacksContainerDependencies2
import app.orders2.OrdersCompactCache
import app.orders2.OrdersCompactChecker
import app.orders2.OrdersCompactStore
import app.preferences.PreferenceMigrationStore
import app.preferences.SharedPreferencesStorage
import com.priravik.driver.R
import com.priravik.remote.dto.OrderShortInformation
import com.priravik.remote.dto.feedback.CreateFeedbackBody
import com.priravik.remote.dto.feedback.CreateFeedbackResponse
import com.priravik.remote.dto.feedback.FeedbackDto
import com.priravik.remote.dto.feedback.FeedbackTypesResponse
import com.priravik.remote.dto.feedback.FeedbacksResponse
import com.priravik.remote.dto.order.Address
import com.quararo.web.WebViewLauncher
import feedback.FeedbackRepository
import feedback.FeedbackTypeRepository
import feedback.OrganizationRepository
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import supportcache.SupportCache

/**
 * The feedback flow in the activity's navigation host over the program's graph, each screen
 * injected by its registry factory: a type is chosen, an order attached from the organization's
 * order list, and the sent message opens the new feedback's conversation.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = FeedbackFlowTest.HostApp::class)
class FeedbackFlowTest {

    /** Injects as InjectingBase does, from the registry, with the test's component as the app component. */
    class HostApp : Application(), HostListener, IgnoreController {
        /**
         * Set by the test before the activity is built. Being lateinit, it throws if read earlier.
         */
        lateinit var services: Any
        override fun component(): Any = services
        override fun onActivity(activity: Activity) = Unit
        /**
         * Fragments without a registry entry are left uninjected. A factory result that isn't a
         * FragmentInjector fails the cast with ClassCastException.
         */
        override fun onFragment(fragment: Fragment) {
            (ScreenRegistry.fragmentScreens[fragment.javaClass]?.create(fragment) as FragmentInjector?)?.inject(fragment)
        }
    }

    /**
     * Each createFeedback call as (sourceId, body), compared at the end of the test.
     */
    private val created = mutableListOf<Pair<Long, CreateFeedbackBody>>()
    /**
     * The one order offered to attach; its id 5 is what the created body is expected to carry.
     */
    private val order = OrderShortInformation(id = 5, addresses = listOf(Address(mainAddress = "Main st 1")), dateCompleteInfo = "today")
    /**
     * Answers each call by method name. A value returned here completes a suspend function without
     * suspending. The args array ends with the call's Continuation, so args[1] and args[2] are
     * createFeedback's sourceId and body. Anything unlisted, such as loading one feedback for the
     * chat, gets a FeedbackDto with no messages.
     */
    private val api = Proxy.newProxyInstance(FeedbackApi::class.java.classLoader, arrayOf(FeedbackApi::class.java)) { _, method, args ->
        when (method.name) {
            "getFeedbackCreateDetails" -> FeedbackTypesResponse(listOf(FeedbackTypesResponse.Type(3, "Payment")))
            "getOrderHistoryByOrganization" -> listOf(order)
            "createFeedback" -> CreateFeedbackResponse(31).also { created += (args[1] as Long) to (args[2] as CreateFeedbackBody) }
            "getFeedbacks" -> FeedbacksResponse(emptyList(), emptyList())
            else -> FeedbackDto(emptyList())
        }
    } as FeedbackApi

    private fun services(app: Application): Any {
        // Accepts every event and reports it as logged.
        val tracker = object : EventTracker {
            override fun logEventWithParams(name: String, params: EventParams?) = true
        }
        // One holder for the run, so every request for analyticsSession gets the same
        // SupportCache.
        val holder = RepositoryHolder(SupportCache(api))
        val types = FeedbackTypeRepository(api)
        // Every call on this launcher does nothing and returns null.
        val web = Proxy.newProxyInstance(WebViewLauncher::class.java.classLoader, arrayOf(WebViewLauncher::class.java)) { _, _, _ -> null } as WebViewLauncher
        // Preferences with an empty migration set, backing the compact-orders store below.
        val prefs = PreferenceMigrationStore(app, SharedPreferencesStorage(app), emptySet())
        // One object implements all four dependency interfaces, so whichever of them a screen's
        // factory casts the component to, the cast succeeds.
        return object : FeedbackTypesDependencies, FeedbacksContainerDependencies2, FeedbackOrdersDependencies, FeedbacksContainerDependencies {
            override fun webContext() = web
            override fun feedbackTypesUseCase() = types
            override fun networkComponent() = tracker
            // A new repository on each call, all over the same api.
            override fun feedbackRepository() = FeedbackRepository(api)
            override fun analyticsSession() = holder
            override fun feedbackTypesRepository() = OrganizationRepository(api)
            override fun orderRepository() = CounterLocalRepository()
            override fun resourceProvider() = DriverStatusRepository()
            override fun errorReporter() = DriverAppConfig(app)
            // Rebuilt on each call, with a fresh CacheStore each time.
            override fun ordersCompactChecker() = OrdersCompactChecker(OrdersCompactStore(prefs), OrdersCompactCache(CacheStore()))
            override fun ordersCompactUpdater() = OrdersCompactUpdater(api)
        }
    }

    private var screen: ActivityController<FragmentActivity>? = null

    /** The activity goes, so its screens' view models are cleared and none of their work outlives the test. */
    @After
    fun closeScreen() {
        // Each step is skipped when no activity was built.
        screen?.pause()?.stop()?.destroy()
        // Idling lets work posted during destroy run before the next test starts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun settle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        do {
            // Advances the main looper's clock by 20 ms on each pass, so delayed posts come due as
            // well as immediate ones. The sleep gives other threads time to post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            // Returns as soon as done holds. After five seconds it returns anyway, and the
            // assertions that follow report what is missing.
            if (done()) return
            Thread.sleep(10)
        } while (System.currentTimeMillis() < end)
    }

    /**
     * Null until the list has bound its first item, which is how the waits detect loaded data.
     */
    private fun firstRow(view: View, list: Int): View? =
        view.findViewById<RecyclerView>(list)?.findViewHolderForAdapterPosition(0)?.itemView

    @Test
    fun aTypeAndAnOrderArePickedAndTheSentMessageOpensItsConversation() {
        val app = RuntimeEnvironment.getApplication() as HostApp
        // Set before the activity exists, so the first fragment's injection finds the services.
        app.services = services(app)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java)
            .also { it.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar) }.setup().also { screen = it }.get()
        val host = NavHostFragment()
        // commitNow attaches the host at once so navController can be used on the next line. As
        // primary navigation fragment it receives back handling.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        val nav = host.navController
        // The flow enters the graph at the type choice for an organization.
        val graph = nav.navInflater.inflate(R.xml.feedback_graph).apply { setStartDestination(R.id.feedbackTypesFragment) }
        // These arguments go to the start destination. Organization 9 becomes the sourceId that
        // createFeedback records.
        nav.setGraph(graph, bundleOf("flow" to CreateFeedbackFlow.Default, "organizationId" to 9L, "organizationName" to "Night fleet"))
        // The fragment added last to the host's child manager, which the waits treat as the
        // current screen.
        fun shown(): Fragment = host.childFragmentManager.fragments.last()

        settle { firstRow(shown().requireView(), R.id.rvFeedbackTypes) != null }
        // The first row is the only type offered, 3 "Payment".
        firstRow(shown().requireView(), R.id.rvFeedbackTypes)!!.performClick()
        settle { nav.currentDestination?.id == R.id.createFeedbackFragment && shown().view?.findViewById<View>(R.id.bAttachOrder)?.isShown == true }
        assertEquals(R.id.createFeedbackFragment, nav.currentDestination?.id)

        shown().requireView().findViewById<View>(R.id.bAttachOrder).performClick()
        settle { nav.currentDestination?.id == R.id.feedbackOrdersFragment && firstRow(shown().requireView(), R.id.rvOrders) != null }
        // The only order, id 5. The wait then expects the form again, with the detach icon showing
        // that the order is attached.
        firstRow(shown().requireView(), R.id.rvOrders)!!.performClick()
        settle { nav.currentDestination?.id == R.id.createFeedbackFragment && shown().view?.findViewById<View>(R.id.ivDetachOrder)?.isShown == true }

        shown().requireView().findViewById<EditText>(R.id.etMessage).setText("The fare was charged twice")
        shown().requireView().findViewById<View>(R.id.bSendMessage).performClick()
        settle { nav.currentDestination?.id == R.id.feedbackChatFragment }

        // Worked through: 9 comes from the start arguments, 3 from the picked type and 5 from the
        // attached order, and exactly one create call was made.
        assertEquals(listOf(9L to CreateFeedbackBody("The fare was charged twice", 3, 5)), created)
        assertEquals(R.id.feedbackChatFragment, nav.currentDestination?.id)
        // 31 is the id CreateFeedbackResponse returned, passed on as the chat's feedbackId
        // argument.
        assertEquals(31L, nav.currentBackStackEntry!!.arguments!!.getLong("feedbackId"))
    }
}
