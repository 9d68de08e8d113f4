/*
 * Shows the profile photo dialog in a bare FragmentActivity under a test application that injects
 * each fragment from dependencies the test assigns. The driver's info comes from an API proxy that
 * answers only getNewDriverInfo with one avatar row, passed through a session manager built on
 * real stores. Once the dialog has loaded, its change button must be visible. A click on it must
 * start the photo review, carrying that row's value and title as extras.
 */
package com.priravik.screen.profile_impl

import air.DriverSessionManager
import analytics.EventParams
import analytics.EventTracker
import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import api.remote.DriverProfileApi
import app.auth.session.GetSession
import app.auth.session.MemoryCleaner
import app.auth.session.SessionRepository
import app.auth.session.TokenStorage
import app.cache2.CacheStore
import app.di11.HostListener
import app.di5.ProfileFragmentComponent
import app.di5.ProfileFragmentDependencies
import app.navigation3.PhotoReviewNavigator
import app.notifications2.ShownNotificationCodes
import app.preferences.PreferenceMigrationStore
import app.preferences.SharedPreferencesStorage
import app.push.DriverProfileRepository
import app.storage.PreferencesManager
import com.priravik.remote.dto.InfoDriver
import com.priravik.remote.dto.SimpleListItem
import com.quararo.photo_review.PhotoReviewListActivity
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import voip.account.AccountMemoryRepository
import voip.account.AccountRepository
import voip.account.AccountSaver

/** The profile photo, opened from the driver's profile: with an avatar row in the driver's info, its button opens the photo review for that row. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ProfilePhotoFragmentTest.HostApp::class)
class ProfilePhotoFragmentTest {

    /**
     * Fragments are injected through onFragment, so dependencies must be assigned before the
     * fragment attaches; as a lateinit property, reading it earlier throws.
     */
    class HostApp : Application(), HostListener {
        lateinit var dependencies: ProfileFragmentDependencies

        override fun onActivity(activity: Activity) = Unit

        override fun onFragment(fragment: Fragment) {
            ProfileFragmentComponent.builder().dependencies(dependencies).build().inject(fragment)
        }
    }

    /**
     * Answers every call on T with answer applied to the method's name; the call's arguments are
     * ignored.
     */
    private inline fun <reified T> proxy(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

    @Test
    fun theChangeButtonOpensThePhotoReviewOfTheAvatarRow() {
        val app = RuntimeEnvironment.getApplication() as HostApp
        val cache = CacheStore()
        val prefs = PreferenceMigrationStore(app, SharedPreferencesStorage(app), emptySet())
        val sessions = SessionRepository(cache)
        val profileApi = proxy<DriverProfileApi> { name ->
            check(name == "getNewDriverInfo") { name }
            InfoDriver(info = listOf(SimpleListItem(id = "1", title = "Your photo", type = "photo_review", value = "_avatar_photo_")))
        }
        // The collaborator built by proxy fails on any call, naming the method it was asked for.
        val sessionManager = DriverSessionManager(
            profileApi, GetSession(sessions, TokenStorage(prefs)), MemoryCleaner(sessions),
            ShownNotificationCodes(PreferencesManager(app)), proxy { error(it) },
            AccountSaver(AccountRepository(prefs), AccountMemoryRepository(cache)),
        )
        app.dependencies = object : ProfileFragmentDependencies {
            override fun driverProfileRepository() = DriverProfileRepository(sessionManager)
            override fun eventTracker() = object : EventTracker {
                override fun logEventWithParams(name: String, params: EventParams?) = true
            }
            override fun entryPointTarget() = PhotoReviewNavigator()
        }

        // The theme is set before setup because the activity's views are created during setup, and
        // AppCompat widgets need an AppCompat theme.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java)
            .also { it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar) }.setup().get()
        val fragment = ProfilePhotoFragment()
        fragment.show(activity.supportFragmentManager, "photo_view")
        // Idling runs the dialog's fragment transaction and the posted work that loads the
        // driver's info.
        shadowOf(Looper.getMainLooper()).idle()

        val button = fragment.requireView().findViewById<View>(R.id.btnChangePhoto)
        assertEquals(View.VISIBLE, button.visibility)
        button.performClick()

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(PhotoReviewListActivity::class.java.name, intent.component?.className)
        // review_code carries the avatar row's value and review_title its title, as given by the
        // API proxy above.
        assertEquals("_avatar_photo_", intent.getStringExtra("review_code"))
        assertEquals("Your photo", intent.getStringExtra("review_title"))
    }
}
