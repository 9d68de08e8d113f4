/*
 * Builds a PelteDorPushHandler and its PelteDorStore over an OrderRepository whose APIs are
 * reflective proxies, sends PushMessage objects to it and watches store.offerFlow. Only
 * getOrderInfo answers: it records the id asked for and returns an OrderFullInfo with that id.
 * Calls into the other APIs throw with the method's name, and core returns null. The flag reads
 * the inAppOffer argument for the key "pelteDor" and "0" for any other key. Work runs on
 * Dispatchers.Default, so results are awaited with timeouts and fixed delays.
 */
package app.peltedor

import air.DriverSessionManager
import air.OrderRepository
import app.auth.session.GetSession
import app.auth.session.MemoryCleaner
import app.auth.session.SessionRepository
import app.auth.session.TokenStorage
import app.cache2.CacheStore
import app.memory.SystemParameter
import app.memory.SystemParameterSource
import app.notifications2.ShownNotificationCodes
import app.preferences.PreferenceMigrationStore
import app.preferences.SharedPreferencesStorage
import app.push.DriverProfileRepository
import app.push.IntercityOrderInteractor
import app.storage.PreferencesManager
import com.priravik.remote.dto.order.OrderFullInfo
import com.priravik.remote.dto.push.PushMessage
import featureflags.PelteDorFlag
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import voip.account.AccountMemoryRepository
import voip.account.AccountRepository
import voip.account.AccountSaver

/** An order-offer push, with the in-app offer on, becomes the offer the header shows: the order loaded, its title, shown. */
@RunWith(RobolectricTestRunner::class)
class PelteDorPushHandlerTest {

    private val app = RuntimeEnvironment.getApplication()
    private val cacheStore = CacheStore()
    private val prefs = PreferenceMigrationStore(app, SharedPreferencesStorage(app), emptySet())
    /**
     * SupervisorJob keeps one failed child from cancelling the others, and Default runs the
     * handler's work off the test thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * Shared by every handler built in one test, so the last test can check that neither handler
     * asked for an order.
     */
    private val asked = mutableListOf<Long>()

    @After
    fun stop() = scope.cancel()

    /**
     * A reflective proxy for interface T. Every call goes to answer with the method name and its
     * arguments, or an empty array when there are none.
     */
    private inline fun <reified T> apiOf(crossinline answer: (String, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
            answer(method.name, args ?: emptyArray())
        } as T

    private fun handler(inAppOffer: String): Pair<PelteDorPushHandler, PelteDorStore> {
        val core = apiOf<app.driver.location.LegacyCoreContract> { _, _ -> null }
        val orderInfoApi = apiOf<app.remote.api.OrderInfoApi> { name, args ->
            check(name == "getOrderInfo") { name }
            val id = args[0] as Long
            asked += id
            // The version "3" is fixed; only the id follows the request.
            OrderFullInfo(orderId = id, orderVersion = "3")
        }
        // Arguments are positional: the fifth one answers, and the others throw if used.
        val repository = OrderRepository(
            apiOf { n, _ -> error(n) }, apiOf { n, _ -> error(n) }, apiOf { n, _ -> error(n) }, apiOf { n, _ -> error(n) },
            orderInfoApi, apiOf { n, _ -> error(n) }, apiOf { n, _ -> error(n) }, core,
        )
        val sessions = SessionRepository(cacheStore)
        val profiles = DriverProfileRepository(
            DriverSessionManager(
                apiOf { n, _ -> error(n) }, GetSession(sessions, TokenStorage(prefs)), MemoryCleaner(sessions),
                ShownNotificationCodes(PreferencesManager(app)), core,
                AccountSaver(AccountRepository(prefs), AccountMemoryRepository(cacheStore)),
            )
        )
        val interactor = IntercityOrderInteractor(apiOf { n, _ -> error(n) }, apiOf { n, _ -> error(n) }, repository, profiles, core)
        val parameters = object : SystemParameterSource {
            override fun getParameter(key: String) = SystemParameter(key, if (key == "pelteDor") inAppOffer else "0")
        }
        val store = PelteDorStore(scope, repository)
        // The store is returned with the handler because the tests read offerFlow from it.
        return PelteDorPushHandler(scope, store, interactor, PelteDorFlag(parameters)) to store
    }

    @Test
    fun anOfferPushShowsTheOfferedOrderUnderThePushTitle() = runBlocking {
        val (handler, store) = handler(inAppOffer = "1")

        // The lookup is for 42, the number in "order_42", and the push title becomes the offer
        // title.
        handler.onPushReceived(PushMessage(orderId = "order_42", type = "OFFER").apply { title = "Airport, 12 km" })

        val offer = withTimeout(5_000) { store.offerFlow.filterNotNull().first() }
        assertEquals(listOf(42L), asked)
        assertEquals(42L, offer.orderInfo?.orderId)
        // The offer keeps the push's orderId string as it was sent, while orderInfo carries the
        // number.
        assertEquals("order_42", offer.orderId)
        assertEquals("Airport, 12 km", offer.title)
        assertSame(PelteDorEntity.VisibilityState.Shown, offer.visibilityState)
    }

    @Test
    fun anOfferForAnotherOrderReplacesTheShownOneAndStays() = runBlocking {
        val (handler, store) = handler(inAppOffer = "1")
        handler.onPushReceived(PushMessage(orderId = "order_42", type = "OFFER"))
        withTimeout(5_000) { store.offerFlow.filterNotNull().first() }

        handler.onPushReceived(PushMessage(orderId = "order_43", type = "OFFER"))
        // Waits for the new id, then 300 ms more, so a later switch back to order_42 would be
        // caught by the assertion below.
        withTimeout(5_000) { store.offerFlow.filterNotNull().first { it.orderId == "order_43" } }
        delay(300)

        assertEquals("order_43", store.offerFlow.value?.orderId)
    }

    @Test
    fun noOfferIsShownWhileTheInAppOfferIsOffOrThePushNamesNoOrderNumber() = runBlocking {
        val (off, offStore) = handler(inAppOffer = "0")
        off.onPushReceived(PushMessage(orderId = "order_42", type = "OFFER"))
        val (on, onStore) = handler(inAppOffer = "1")
        // "order" has no number after it, and the next push has no orderId at all.
        on.onPushReceived(PushMessage(orderId = "order", type = "OFFER"))
        on.onPushReceived(PushMessage(type = "OFFER"))
        // Nothing here can be awaited, so a fixed delay gives both handlers time to act before the
        // nulls are checked.
        delay(300)

        assertNull(offStore.offerFlow.value)
        assertNull(onStore.offerFlow.value)
        // Neither handler made any getOrderInfo call.
        assertEquals(emptyList<Long>(), asked)
    }
}
