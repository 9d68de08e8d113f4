/*
 * Launches StartActivity from a push under HostApp, an application that plays the app component.
 * One dynamic proxy answers the dependency contracts by method name, and onActivity and onFragment
 * inject StartActivity and SplashFragment from it. The test saves a session, launches with push
 * extras and runs the main looper. It then reads HostApp's recorded events and timer mode, along
 * with the shadow's next started activity.
 */
package com.quararo.login

import analytics.EventParams
import analytics.EventTracker
import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.fragment.app.Fragment
import app.auth.session.GetSession
import app.auth.session.SaveSessionUseCase
import app.auth.session.Session
import app.auth.session.SessionRepository
import app.auth.session.TokenStorage
import app.cache2.CacheStore
import app.config.DriverAppConfig
import app.di11.ActivityInjector
import app.di11.HostListener
import app.di11.IgnoreController
import app.driver2.LocaleContextHelper
import app.model.AuthToken
import app.navigation6.ActivityDestinationFactory
import app.navigation6.SessionSaver
import app.navigation6.SplashComponent
import app.navigation6.SplashDependencies
import app.preferences.PreferenceMigrationStore
import app.preferences.SharedPreferencesStorage
import app.timer2.TimerModeHolder
import appcomponent.AppComponent
import appcomponent.ContextHolder
import com.priravik.driver.ManifestProvidersRunner
import com.quararo.login.splash.SplashFragment
import com.quararo.permission_wizard.PermissionsWizardActivity
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * The launcher screen opened from a push, as the registry's factory injects it and its splash:
 * the push's opening is tracked, the timer mode is turned off, and a live session goes on to the
 * permissions wizard (which opens the main screen), the start screen closing.
 */
@RunWith(ManifestProvidersRunner::class)
@Config(application = StartActivityTest.HostApp::class)
class StartActivityTest {

    /**
     * Config makes this the test's application, so RuntimeEnvironment.getApplication returns it
     * and the test can read its fields.
     */
    class HostApp : Application(), IgnoreController, HostListener {
        val events = mutableListOf<Pair<String, EventParams?>>()
        val cache = CacheStore()
        val timerMode = TimerModeHolder()
        val sessions = SessionRepository(cache)
        /**
         * Lazy so that the preference stores receive the application as a context only when first
         * used, after it has been attached, not while it is being constructed.
         */
        val tokens by lazy { TokenStorage(PreferenceMigrationStore(this, SharedPreferencesStorage(this), emptySet())) }
        private val tracker = object : EventTracker {
            override fun logEventWithParams(name: String, params: EventParams?) = events.add(name to params)
        }
        /** The app component's side of what the start screen and its splash ask of it. */
        private val services by lazy {
            // Keyed by contract method name. The proxy ignores arguments, a method named in
            // several contracts gets the same answer, and any other method returns null.
            val answers = mapOf(
                "timerModeHolder" to timerMode, "eventTracker" to tracker, "contextHolder" to ContextHolder(),
                "applicationContext" to this, "appConfig" to DriverAppConfig(this), "cacheStore" to cache,
                "getSession" to GetSession(sessions, tokens),
            )
            // One proxy implements all four contracts, so the same object serves as the component
            // and is cast to SplashDependencies for the splash.
            val contracts = arrayOf(SessionSaver::class.java, SplashDependencies::class.java, AppComponent::class.java,
                LocaleContextHelper.LocaleDependencies::class.java)
            Proxy.newProxyInstance(javaClass.classLoader, contracts) { _, method, _ -> answers[method.name] }
        }

        override fun component(): Any = services

        override fun onActivity(activity: Activity) {
            // Only StartActivity is injected, through the factory's result cast to
            // ActivityInjector; other activities pass through.
            if (activity is StartActivity) (ActivityDestinationFactory.create(activity) as ActivityInjector).inject(activity)
        }

        override fun onFragment(fragment: Fragment) {
            if (fragment is SplashFragment) SplashComponent.newBuilder().dependencies(services as SplashDependencies).build().inject(fragment)
        }
    }

    @Test
    fun aPushOpensTheStartScreenWhichTracksItAndGoesOnThroughThePermissionsWizard() {
        val app = RuntimeEnvironment.getApplication() as HostApp
        // Saves a session with the token live before the launch; runBlocking is needed because
        // execute suspends.
        runBlocking { SaveSessionUseCase(app.tokens, app.sessions).execute(Session(AuthToken("live"))) }
        val intent = Intent(app, StartActivity::class.java)
            .putExtra("extra_notification_from_push", true)
            .putExtra("extra_push_message_id", "m-7")
            .putExtra("extra_push_message_type", "chat")

        val activity = Robolectric.buildActivity(StartActivity::class.java, intent).setup().get()
        // Runs what is still queued on the main looper after setup, so the checks see its results.
        ShadowLooper.idleMainLooper()

        // Only push_opened events are compared, so other tracked events do not matter. Exactly one
        // is expected, with id and message_type taken from the extras.
        assertEquals(listOf("push_opened" to mapOf("id" to "m-7", "message_type" to "chat")), app.events.filter { it.first == "push_opened" })
        assertEquals(TimerModeHolder.TimerMode.DisabledMode, app.timerMode.type)
        assertEquals(PermissionsWizardActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
    }
}
