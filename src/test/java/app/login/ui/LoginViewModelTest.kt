/*
 * Builds LoginViewModel on a real DriverSessionManager. Its profile API proxy returns one
 * organization with an account and one without. Its PaymentApi proxy records the first three
 * arguments of each transferMoney call and returns a message. The first test checks that only the
 * organization with an account is offered, and that a submit sends the transfer with the active
 * car's autoBundle value. It also checks that the returned text becomes a push effect, that one
 * close message is emitted, and that enabled ends true. The second test checks that missing fields
 * are reported one at a time and nothing is sent.
 */
package app.login.ui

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
import app.contracts.UiEvent
import app.lanlanor.PushEvents
import app.notifications2.ShownNotificationCodes
import app.preferences.PreferenceMigrationStore
import app.preferences.SharedPreferencesStorage
import app.push.OrganizationLoader
import app.push3.PushAnalytics
import app.storage.PreferencesManager
import com.priravik.remote.dto.CarInOrganization
import com.priravik.remote.dto.CarStatusCode
import com.priravik.remote.dto.InfoDriver
import com.priravik.remote.dto.Organization
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import voip.account.AccountMemoryRepository
import voip.account.AccountRepository
import voip.account.AccountSaver

/** Money transfer to another driver: the screen's view model over the profile and payment APIs. */
@RunWith(RobolectricTestRunner::class)
class LoginViewModelTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Accepts every event and records nothing.
     */
    private val tracker = object : EventTracker {
        override fun logEventWithParams(name: String, params: EventParams?) = true
    }
    /**
     * The first argument throws if called, so any host change fails the test.
     */
    private val pushEvents = PushEvents({ error("no host change") }, PushAnalytics(tracker))
    private val transfers = mutableListOf<Triple<Long, String, String>>()

    /**
     * Its accountId lets it be offered, and its one ACTIVE car's autoBundle 42 is the value the
     * transfer expects as its first argument.
     */
    private val withAccount = Organization(
        id = 1, name = "Park", accountId = 10,
        carInOrganization = listOf(CarInOrganization(carId = 5, statusCode = CarStatusCode.ACTIVE, autoBundle = 42)),
    )

    private inline fun <reified T> proxy(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        } as T

    private fun viewModel(): LoginViewModel {
        val cache = CacheStore()
        val prefs = PreferenceMigrationStore(app, SharedPreferencesStorage(app), emptySet())
        val sessions = SessionRepository(cache)
        // Answers only getNewDriverInfo; the second organization has no account.
        val profileApi = proxy<DriverProfileApi> { name, _ ->
            check(name == "getNewDriverInfo") { name }
            InfoDriver(organization = listOf(withAccount, Organization(id = 2, name = "No account")))
        }
        // The proxy passed fifth throws with the method name on any call.
        val sessionManager = DriverSessionManager(
            profileApi, GetSession(sessions, TokenStorage(prefs)), MemoryCleaner(sessions),
            ShownNotificationCodes(PreferencesManager(app)), proxy { name, _ -> error(name) },
            AccountSaver(AccountRepository(prefs), AccountMemoryRepository(cache)),
        )
        val paymentApi = proxy<PaymentApi> { name, args ->
            check(name == "transferMoney") { name }
            // For the submit in the first test this records (42, "driver7", "300") and returns
            // "Sent 300 to driver7".
            transfers += Triple(args[0] as Long, args[1] as String, args[2] as String)
            "Sent ${args[2]} to ${args[1]}"
        }
        return LoginViewModel(OrganizationLoader(sessionManager), LoginAnalytics(tracker), pushEvents, paymentApi)
    }

    @Test
    fun aTransferGoesFromTheActiveCarOfTheChosenOrganizationAndClosesTheScreen() {
        val vm = viewModel()
        val closed = mutableListOf<Unit>()
        vm.messagesLive.observeForever { closed += it }
        // These observers give each LiveData an active observer before loading runs.
        vm.items.observeForever { }
        vm.enabled.observeForever { }
        pushEvents.getEffectLiveData().observeForever { }
        ShadowLooper.idleMainLooper()

        // Only organizations with an account are offered.
        assertEquals(listOf(1L), vm.items.value!!.map { it.id })

        // single() fails unless exactly one organization is offered.
        vm.onSubmit("driver7", "300", vm.items.value!!.single())
        ShadowLooper.idleMainLooper()

        assertEquals(listOf(Triple(42L, "driver7", "300")), transfers)
        assertEquals(UiEvent.TextMessage("Sent 300 to driver7"), pushEvents.getEffectLiveData().value)
        assertEquals(1, closed.size)
        assertEquals(true, vm.enabled.value)
    }

    @Test
    fun theFirstMissingFieldIsReportedAndNothingIsSent() {
        val vm = viewModel()
        vm.error.observeForever { }
        ShadowLooper.idleMainLooper()

        // Each submit fills in only the fields before the one left bad: an empty login gives
        // LOGIN_FORMAT first.
        vm.onSubmit("", "300", withAccount)
        ShadowLooper.idleMainLooper()
        assertEquals(ErrorType.LOGIN_FORMAT, (vm.error.value as ApiException).type)
        // A blank sum of one space counts as missing and gives SUM_FORMAT.
        vm.onSubmit("driver7", " ", withAccount)
        ShadowLooper.idleMainLooper()
        assertEquals(ErrorType.SUM_FORMAT, (vm.error.value as ApiException).type)
        // With login and sum valid, a null organization gives SERVICE_FORMAT.
        vm.onSubmit("driver7", "300", null)
        ShadowLooper.idleMainLooper()
        assertEquals(ErrorType.SERVICE_FORMAT, (vm.error.value as ApiException).type)

        // None of the three invalid submits reached the payment API.
        assertTrue(transfers.isEmpty())
    }
}
