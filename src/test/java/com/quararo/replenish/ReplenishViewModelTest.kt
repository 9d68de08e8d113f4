/*
 * Wires a real ReplenishViewModel from real collaborators, replacing each network interface with a
 * reflection proxy that answers by method name. The profile proxy returns one organization. The
 * payment proxy serves a mutable method list and deletes from it. The replenish proxy records its
 * arguments and answers with a payment URL. Each test sends events, drains the main looper, and
 * reads the recorded calls, the collected effects or the observed state.
 */
package com.quararo.replenish

import air.DriverSessionManager
import analytics.ApiException
import analytics.ErrorType
import analytics.EventParams
import analytics.EventTracker
import api.remote.DriverProfileApi
import api.remote.PaymentApi
import app.auth.session.GetSession
import app.auth.session.MemoryCleaner
import app.auth.session.SessionRepository
import app.auth.session.TokenStorage
import app.cache2.CacheStore
import app.dto.BaseResponse
import app.funds.AccountFundsRepository
import app.funds.PaymentFundsInteractor
import app.lanlanor.PushEvents
import app.notifications2.ShownNotificationCodes
import app.preferences.PreferenceMigrationStore
import app.preferences.SharedPreferencesStorage
import app.push.OrganizationLoader
import app.push3.PushAnalytics
import app.replenish.ReplenishAnalytics
import app.replenish.ReplenishApi
import app.replenish.RequestReplenishDto
import app.storage.PreferencesManager
import com.priravik.remote.dto.AccountPayments
import com.priravik.remote.dto.InfoDriver
import com.priravik.remote.dto.Organization
import com.priravik.remote.dto.PaymentMethod
import com.quararo.replenish.ReplenishViewModel.ReplenishEffect
import com.quararo.replenish.ReplenishViewModel.ReplenishEvent
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import payment.guid.GuidProvider
import payment.guid.GuidStore
import voip.account.AccountMemoryRepository
import voip.account.AccountRepository
import voip.account.AccountSaver

/** Topping up an organization's balance: the chosen sum goes out by the first payment method, and the server's page opens. */
@RunWith(RobolectricTestRunner::class)
class ReplenishViewModelTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * One cache store backs the session repository, the in-memory account and the GUID store.
     */
    private val cacheStore = CacheStore()
    private val prefs = PreferenceMigrationStore(app, SharedPreferencesStorage(app), emptySet())
    /**
     * The replenish call carries account id 42, not organization id 5.
     */
    private val organization = Organization(id = 5, accountId = 42, addFunds = 1)
    /**
     * Holds one entry per replenish call: its first five arguments, cast to strings.
     */
    private val sent = mutableListOf<List<String?>>()
    private val effects = mutableListOf<ReplenishEffect>()
    /**
     * Kept mutable so that deleteBinding can remove from it and the next getPaymentMethods answer
     * reflects the removal.
     */
    private val methods = mutableListOf(PaymentMethod("Card", 7, "card"))

    /**
     * Reflection passes null args to methods with no parameters, so an empty array is used
     * instead. The answer sees only the method name and the arguments.
     */
    private inline fun <reified T> apiOf(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        } as T

    private fun viewModel(): ReplenishViewModel {
        // Any call other than getNewDriverInfo fails with its own method name, so an unexpected
        // request stops the test.
        val profileApi = apiOf<DriverProfileApi> { name, _ ->
            if (name == "getNewDriverInfo") InfoDriver(organization = listOf(organization)) else error(name)
        }
        val sessions = SessionRepository(cacheStore)
        // The fifth argument is a proxy whose type is inferred from the constructor and which
        // answers every call with null.
        val manager = DriverSessionManager(
            profileApi, GetSession(sessions, TokenStorage(prefs)), MemoryCleaner(sessions),
            ShownNotificationCodes(PreferencesManager(app)), apiOf { _, _ -> null },
            AccountSaver(AccountRepository(prefs), AccountMemoryRepository(cacheStore)),
        )
        // getPaymentMethods returns a copy, so an answer already given keeps its contents after a
        // deletion. deleteBinding reports success only when a method whose id equals its first
        // argument was removed, and always carries the message Deleted.
        val paymentApi = apiOf<PaymentApi> { name, args ->
            when (name) {
                "getPaymentMethods" -> AccountPayments(paymentMethods = methods.toList())
                "deleteBinding" -> BaseResponse(methods.removeIf { it.id == args[0] }, "Deleted")
                else -> error(name)
            }
        }
        // Every call is recorded and answered as a success with _inside set to 0, and the first
        // test expects that answer to open an external browser.
        val replenishApi = apiOf<ReplenishApi> { _, args ->
            sent += args.take(5).map { it as String? }
            RequestReplenishDto(_success = 1, url = "https://pay.example/form", _inside = 0)
        }
        val tracker = object : EventTracker {
            override fun logEventWithParams(name: String, params: EventParams?) = true
        }
        return ReplenishViewModel(
            organization.id,
            OrganizationLoader(manager),
            PaymentFundsInteractor(AccountFundsRepository(replenishApi, paymentApi)),
            ReplenishAnalytics(tracker),
            PushEvents({ error("no push host needed") }, PushAnalytics(tracker)),
            GuidProvider(GuidStore(cacheStore)),
        ).also {
            it.effectLiveData.observeForever { effect -> effects += effect }
            // Runs whatever the view model posted while it was being built, before the test sends
            // any events.
            ShadowLooper.idleMainLooper()
        }
    }

    @Test
    fun theSumGoesOutByTheFirstMethodAndAnOutsidePageOpensBeforeTheScreenCloses() {
        val vm = viewModel()
        vm.onEvent(ReplenishEvent.OrganizationClick(organization))
        vm.onEvent(ReplenishEvent.SumChanged("100"))
        vm.onEvent(ReplenishEvent.ReplenishClicked)
        ShadowLooper.idleMainLooper()

        val call = sent.single()
        // The call carries account 42, method 7, type card and sum 100, in that order; the fifth
        // argument is only checked to be non-blank.
        assertEquals(listOf("42", "7", "card", "100"), call.take(4))
        assertTrue(call[4]!!.isNotBlank())
        val browser = (effects[0] as ReplenishEffect.OpenBrowser).browser
        assertEquals("https://pay.example/form", browser.url)
        assertTrue(browser.isExternal)
        // The browser effect comes first, and CloseScreen(true) follows it.
        assertEquals(ReplenishEffect.CloseScreen(true), effects[1])
    }

    @Test
    fun withoutASumNothingIsSentAndTheSumIsReported() {
        val vm = viewModel()
        vm.onEvent(ReplenishEvent.OrganizationClick(organization))
        // No SumChanged was sent, so the click arrives with no sum at all.
        vm.onEvent(ReplenishEvent.ReplenishClicked)
        ShadowLooper.idleMainLooper()

        assertTrue(sent.isEmpty())
        val error = (effects.single() as ReplenishEffect.ShowError).error as ApiException
        assertEquals(ErrorType.SUM_FORMAT, error.type)
    }

    @Test
    fun aDeletedBindingLeavesTheMethodList() {
        val vm = viewModel()
        var shown = emptyList<String>()
        vm.stateLiveData.observeForever { state -> shown = state.paymentMethods.map { it.method.name } }
        vm.onEvent(ReplenishEvent.OrganizationClick(organization))
        // Deletes the only method, Card with id 7.
        vm.onEvent(ReplenishEvent.DeleteBindingClicked(methods[0]))
        ShadowLooper.idleMainLooper()

        // The server's message becomes a ShowMessage effect, and the reloaded state has no methods
        // left.
        assertEquals(ReplenishEffect.ShowMessage("Deleted"), effects.single())
        assertEquals(emptyList<String>(), shown)
    }
}
