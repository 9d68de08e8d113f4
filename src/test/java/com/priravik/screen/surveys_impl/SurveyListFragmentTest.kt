package com.priravik.screen.surveys_impl

import air.DriverStateUseCase
import air.DriverStatusRepository
import air.FilterRepository
import analytics.EventParams
import analytics.EventTracker
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import api.remote.AnnouncementChatApi
import app.di11.HostListener
import app.di8.AssignOrderFragment
import app.di8.OrganizationState
import app.lanlanor.PushEvents
import app.main.HideOrderListFlag
import app.memory.SystemParameter
import app.memory.SystemParameterSource
import app.navigation3.WebViewNavigator
import app.push3.PushAnalytics
import app.settings4.LocalFlowSource
import app.storage.FilterOrderStorage
import app.storage.PreferencesManager
import app.store.ItemStore
import app.toolbar.AutoAssignViewModel
import app.toolbar.NotificationIconViewModel
import com.priravik.remote.dto.KeyValueResponse
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The surveys screen as its component injects it: the driver's surveys are listed, a tapped one
 * opens its page in the app's browser to be answered, and coming back reloads the list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = SurveyListFragmentTest.HostApp::class)
class SurveyListFragmentTest {

    class HostApp : Application(), HostListener {
        /** The server's answers to the survey list, one per load. */
        val answers = ArrayDeque<List<KeyValueResponse>>()

        private inline fun <reified T> api(crossinline answer: (String) -> Any?): T =
            Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> answer(m.name) } as T

        private val tracker = object : EventTracker {
            override fun logEventWithParams(name: String, params: EventParams?) = true
        }

        private val state = object : OrganizationState {
            override fun announcementChatApi() = api<AnnouncementChatApi> { check(it == "getDriverSurveys") { it }; answers.removeFirst() }
            override fun webViewLauncher() = WebViewNavigator()
            override fun getAutoAssignFiltersFeature() = api<autoassign.AutoAssignFiltersFeature> { error(it) }
            override fun systemNotificationsFeature() = api<app.system_notifications.SystemNotificationsFeature> { error(it) }
            override fun toolbarAutoAssignViewModel() = AutoAssignViewModel(
                PushEvents({ error("no push host needed") }, PushAnalytics(tracker)), tracker,
                FilterRepository(api { error(it) }, FilterOrderStorage(PreferencesManager(this@HostApp))),
                DriverStateUseCase(api { error(it) }, api { null }), DriverStatusRepository(),
                HideOrderListFlag(object : SystemParameterSource { override fun getParameter(key: String) = SystemParameter(key, "0") }),
            )
            override fun notificationIconViewModel() = NotificationIconViewModel(LocalFlowSource(ItemStore()))
        }

        override fun onActivity(activity: Activity) = Unit
        override fun onFragment(fragment: Fragment) = AssignOrderFragment.builder().organizationState(state).build().inject(fragment)
    }

    private fun survey(id: String, title: String, state: String) =
        KeyValueResponse(id, title, state).apply { u = "https://surveys/$id" }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aListedSurveyOpensItsPageAndTheListReloadsOnReturn() {
        val app = RuntimeEnvironment.getApplication() as HostApp
        app.answers += listOf(survey("7", "Cars", "1"), survey("8", "Service", "0"))
        app.answers += listOf(survey("7", "Cars", "0"))
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_DayNight_NoActionBar) }.setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, SurveyListFragment.newInstance("Surveys")).commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        val list = activity.findViewById<View>(android.R.id.content).let { root ->
            fun find(v: View): RecyclerView? = v as? RecyclerView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
            find(root)!!
        }
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        assertEquals(listOf("Cars", "Service"), (0 until list.childCount).map { texts(list.getChildAt(it)).first() })
        assertTrue(texts(activity.findViewById(android.R.id.content)).contains("Surveys"))

        list.getChildAt(0).performClick()
        val page = shadowOf(activity).nextStartedActivityForResult
        assertEquals("https://surveys/7?theme=light" to "Cars", page.intent.getStringExtra("web_url") to page.intent.getStringExtra("web_tittle"))

        shadowOf(activity).receiveResult(page.intent, Activity.RESULT_CANCELED, Intent())
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(app.answers.isEmpty())
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        assertEquals(listOf("Cars"), (0 until list.childCount).map { texts(list.getChildAt(it)).first() })
    }
}
