/*
 * Builds CalsavoOnboardingViewModel on real interactor, session, token and account classes over
 * in-memory caches and preferences. Every remote dependency is a proxy that throws on any call.
 * The parameter source answers every key with one NEED_CONNECT offer. After one looper idle the
 * offer shows and the first event is logged. loadOnboardingInfo is then expected to end in an
 * error value, an enabled button and a second event, with nothing behind the remote calls but
 * throwing proxies.
 */
package calsavo.viewmodel

import air.DriverSessionManager
import analytics.EventParams
import analytics.EventTracker
import android.os.Looper
import app.auth.session.GetSession
import app.auth.session.MemoryCleaner
import app.auth.session.SessionRepository
import app.auth.session.TokenStorage
import app.cache2.CacheStore
import app.di6.CalsavoAccountRepository
import app.di6.CalsavoCodeInteractor
import app.di6.CalsavoCodeRepository
import app.di6.CodeFlowUseCase
import app.memory.SystemParameter
import app.memory.SystemParameterSource
import app.notifications2.ShownNotificationCodes
import app.preferences.PreferenceMigrationStore
import app.preferences.SharedPreferencesStorage
import app.remoteconfig.CalsavoOnboardingRepository
import app.storage.PreferencesManager
import com.quararo.onboarding_wizard.OnboardingAnalytics
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import storage.LocalRepository
import voip.account.AccountMemoryRepository
import voip.account.AccountRepository
import voip.account.AccountSaver

/** Wallet activation, first screen: the offer of the driver's state, and a code request that fails. */
@RunWith(RobolectricTestRunner::class)
class CalsavoOnboardingViewModelTest {

    private val app = RuntimeEnvironment.getApplication()
    private val events = mutableListOf<String>()

    /**
     * Proxy for interface T whose every method throws IllegalStateException carrying the method
     * name, used where the tested path must either not call or must fail.
     */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> error(method.name) } as T

    /**
     * One CacheStore backs sessions and the account memory, and one migration store backs the
     * token and account storage.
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

    private val config = object : SystemParameterSource {
        // Ignores the key, so every parameter lookup returns the same NEED_CONNECT offer JSON.
        override fun getParameter(key: String) = SystemParameter(
            key, """[{"type":"NEED_CONNECT","title":"Open a wallet","description":"d","button":"Open","imageUrl":"u"}]"""
        )
    }

    @Test
    fun theOfferOfTheStateShowsAndAFailedCodeRequestFreesTheButton() {
        val tracker = object : EventTracker {
            override fun logEventWithParams(name: String, params: EventParams?) = events.add(name)
        }
        val viewModel = CalsavoOnboardingViewModel(
            interactor(), OnboardingAnalytics(tracker),
            CodeFlowUseCase(CalsavoOnboardingRepository(config), LocalRepository()),
        )
        // Observing makes these LiveData streams active before the looper runs.
        listOf(viewModel.contentItem, viewModel.contentVisible, viewModel.buttonEnabled, viewModel.errors)
            .forEach { it.observeForever { } }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Open a wallet", viewModel.contentItem.value!!.title)
        assertEquals(true, viewModel.contentVisible.value)
        assertEquals(listOf("wOnboardCalsavo"), events)

        viewModel.loadOnboardingInfo()
        // A single idle is enough here for the failure to reach errors and the button.
        shadowOf(Looper.getMainLooper()).idle()

        assertNotNull(viewModel.errors.value)
        // The button is enabled again once the request has failed.
        assertEquals(true, viewModel.buttonEnabled.value)
        assertEquals(listOf("wOnboardCalsavo", "bOnboardCalsavo"), events)
    }
}
