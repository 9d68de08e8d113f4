package app.dalleria

import air.DriverSessionManager
import analytics.EventParams
import analytics.EventTracker
import android.app.Activity
import android.app.Application
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import api.remote.DriverProfileApi
import app.auth.session.GetSession
import app.auth.session.MemoryCleaner
import app.auth.session.SessionRepository
import app.auth.session.TokenStorage
import app.cache2.CacheStore
import app.config.DriverAppConfig
import app.di11.FragmentInjector
import app.di11.HostListener
import app.di11.IgnoreController
import app.di11.ScreenRegistry
import app.dto.BaseResponse
import app.lanlanor.PushEvents
import app.notifications2.ShownNotificationCodes
import app.preferences.PreferenceMigrationStore
import app.preferences.SharedPreferencesStorage
import app.profile.analytics.ProfileSelfAnalytics
import app.push3.PushAnalytics
import app.storage.PreferencesManager
import com.priravik.driver.R
import com.priravik.remote.dto.EnableSelfEmploymentModeBody
import com.priravik.remote.dto.GetInnResponse
import com.priravik.remote.dto.InfoDriver
import com.priravik.remote.dto.SimpleListItem
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import voip.account.AccountMemoryRepository
import voip.account.AccountRepository
import voip.account.AccountSaver

/** The tax-number form as its registry factory injects it: self-employment is switched on, the typed number saved, and the screen closes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = DalleRiaFragmentTest.HostApp::class)
class DalleRiaFragmentTest {

    /** Injects as InjectingBase does, from the registry, with the test's component as the app component. */
    class HostApp : Application(), HostListener, IgnoreController {
        lateinit var services: Any
        override fun component(): Any = services
        override fun onActivity(activity: Activity) = Unit
        override fun onFragment(fragment: Fragment) {
            (ScreenRegistry.fragmentScreens[fragment.javaClass]?.create(fragment) as FragmentInjector?)?.inject(fragment)
        }
    }

    private val calls = mutableListOf<Pair<String, Any?>>()

    private inline fun <reified T> apiOf(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

    /** The app component's side of the form (profile.ChangeInnDependencies): the build's settings and a new view model on each call. */
    private fun services(app: Application): Any {
        val cacheStore = CacheStore()
        val prefs = PreferenceMigrationStore(app, SharedPreferencesStorage(app), emptySet())
        val profileApi = Proxy.newProxyInstance(DriverProfileApi::class.java.classLoader, arrayOf(DriverProfileApi::class.java)) { _, method, args ->
            calls += method.name to args?.firstOrNull()
            when (method.name) {
                "getSelfEmploymentInfo" -> GetInnResponse("")
                "getNewDriverInfo" -> InfoDriver(info = listOf(SimpleListItem(
                    title = "Tax id", type = "Driver_Inn",
                    properties = """{"ChangeAllowed":true,"Info":"Register first","Description":"Checked","SelfEmploymentIsActive":false}"""
                )))
                else -> BaseResponse(success = true, message = "Saved")
            }
        } as DriverProfileApi
        val sessions = SessionRepository(cacheStore)
        val manager = DriverSessionManager(
            profileApi, GetSession(sessions, TokenStorage(prefs)), MemoryCleaner(sessions),
            ShownNotificationCodes(PreferencesManager(app)), apiOf { null },
            AccountSaver(AccountRepository(prefs), AccountMemoryRepository(cacheStore)),
        )
        val tracker = object : EventTracker {
            override fun logEventWithParams(name: String, params: EventParams?) = true
        }
        val contract = Class.forName("profile.ChangeInnDependencies")
        return Proxy.newProxyInstance(contract.classLoader, arrayOf(contract)) { _, method, _ ->
            if (method.name == "appConfig") DriverAppConfig(app)
            else InnViewModel(manager, profileApi, ProfileSelfAnalytics(tracker), PushEvents({ error("no push host") }, PushAnalytics(tracker)))
        }
    }

    @Test
    fun theTypedNumberIsSavedWithSelfEmploymentOnAndTheScreenCloses() {
        val app = RuntimeEnvironment.getApplication() as HostApp
        app.services = services(app)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java)
            .also { it.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar) }.setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, DalleRiaFragment()).commitNow()
        ShadowLooper.idleMainLooper()

        activity.findViewById<android.view.View>(R.id.switchView).performClick()
        activity.findViewById<EditText>(R.id.etInn).setText("500100732259")
        ShadowLooper.idleMainLooper()
        assertTrue(activity.findViewById<android.view.View>(R.id.bSave).isEnabled)
        activity.findViewById<android.view.View>(R.id.bSave).performClick()
        ShadowLooper.idleMainLooper()

        assertEquals("enableSelfEmploymentMode" to EnableSelfEmploymentModeBody("500100732259"), calls.last())
        assertTrue(activity.isFinishing)
    }
}
