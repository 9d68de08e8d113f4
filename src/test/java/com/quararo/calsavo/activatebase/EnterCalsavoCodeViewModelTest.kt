/*
 * Checks the resend countdown on the code-entry screen with no network at all: both Calsavo
 * repositories get throwing proxies, and only caches and preferences are real. A timeout of 3 from
 * the navigation arguments should become one TimeOut event per second, counting 3, 2, 1, then a
 * single Empty. Robolectric's main looper clock is advanced instead of waiting in real time.
 */
package com.quararo.calsavo.activatebase

import air.DriverSessionManager
import analytics.EventParams
import analytics.EventTracker
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import app.auth.session.GetSession
import app.auth.session.MemoryCleaner
import app.auth.session.SessionRepository
import app.auth.session.TokenStorage
import app.cache2.CacheStore
import app.config.DriverAppConfig
import app.di6.CalsavoAccountRepository
import app.di6.CalsavoCodeInteractor
import app.di6.CalsavoCodeRepository
import app.notifications2.ShownNotificationCodes
import app.preferences.PreferenceMigrationStore
import app.preferences.SharedPreferencesStorage
import app.storage.PreferencesManager
import calsavo.analytics.Analytics
import java.lang.reflect.Proxy
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import voip.account.AccountMemoryRepository
import voip.account.AccountRepository
import voip.account.AccountSaver

/** Wallet activation, code screen: the wait before a new code may be asked for, from the request's timeout. */
@RunWith(RobolectricTestRunner::class)
class EnterCalsavoCodeViewModelTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * A JDK proxy whose every method throws with the called method's name, so any call into these
     * dependencies fails the test; T must be an interface.
     */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> error(method.name) } as T

    /**
     * Builds the interactor over a fresh in-memory CacheStore and a preferences store with an
     * empty migration set. Reaching the network during the countdown would hit a throwing proxy.
     */
    private fun interactor(): CalsavoCodeInteractor {
        val cache = CacheStore()
        val prefs = PreferenceMigrationStore(app, SharedPreferencesStorage(app), emptySet())
        val sessions = SessionRepository(cache)
        return CalsavoCodeInteractor(
            CalsavoCodeRepository(unused()), CalsavoAccountRepository(unused()),
            DriverSessionManager(
                unused(), GetSession(sessions, TokenStorage(prefs)), MemoryCleaner(sessions),
                ShownNotificationCodes(PreferencesManager(app)), unused(),
                AccountSaver(AccountRepository(prefs), AccountMemoryRepository(cache)),
            ),
        )
    }

    @Test
    fun theCountdownShowsTheSecondsLeftThenOffersToResend() {
        val tracker = object : EventTracker {
            override fun logEventWithParams(name: String, params: EventParams?) = true
        }
        val viewModel = EnterCalsavoCodeViewModel(
            SavedStateHandle(mapOf("phone" to "6281234", "timeout" to 3)),
            DriverAppConfig(app), interactor(), Analytics(tracker),
        )
        val shown = mutableListOf<RequestCodeResult>()
        viewModel.eventsLiveData.observeForever { shown += it }

        // Four seconds of looper time runs every delayed tick without sleeping: three per-second
        // ticks and the one that ends the count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))

        // The list is compared in order, so the counts must fall one by one and the Empty that
        // offers a resend must come last and only once.
        assertEquals(
            listOf(3L, 2L, 1L).map { RequestCodeResult.TimeOut(TimeOut(it)) } + RequestCodeResult.Empty,
            shown,
        )
    }
}
