/*
 * Builds OrderViewModel on the real IntercityOrderInteractor, OrderRepository and
 * DriverSessionManager. Every API comes from apiOf except the order info one. Order 5's id comes
 * from the saved state, its full info carries the operator chat flag, and the listed actions are
 * read from state. Performing the last action is expected to emit its numeric code on events.
 */
package app.order.detail

import air.DriverSessionManager
import air.OrderRepository
import api.remote.DriverProfileApi
import app.auth.session.GetSession
import app.auth.session.MemoryCleaner
import app.auth.session.SessionRepository
import app.auth.session.TokenStorage
import app.cache2.CacheStore
import app.notifications2.ShownNotificationCodes
import app.preferences.PreferenceMigrationStore
import app.preferences.SharedPreferencesStorage
import app.push.DriverProfileRepository
import app.push.IntercityOrderInteractor
import app.remote.api.OrderInfoApi
import app.storage.PreferencesManager
import androidx.lifecycle.SavedStateHandle
import com.priravik.driver.feature.order.actions.OrderAction
import com.priravik.driver.feature.order.actions.OrderAction.ActionCode
import com.priravik.remote.dto.OrderListResponse
import com.priravik.remote.dto.order.Flags
import com.priravik.remote.dto.order.OrderFullInfo
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import voip.account.AccountMemoryRepository
import voip.account.AccountRepository
import voip.account.AccountSaver

/** The order-details actions sheet: the order's actions are listed, and a tapped one goes back as its code. */
@RunWith(RobolectricTestRunner::class)
class OrderViewModelTest {

    /**
     * Builds a dynamic proxy for interface T that answers each call with answer applied to the
     * method's name. error(it) fails with that name, while { null } returns null for every call.
     */
    private inline fun <reified T> apiOf(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ -> answer(method.name) } as T

    @Test
    fun anOpenOrderOffersItsActionsAndTheTappedOneGoesBackAsItsCode() {
        val app = RuntimeEnvironment.getApplication()
        val cacheStore = CacheStore()
        val prefs = PreferenceMigrationStore(app, SharedPreferencesStorage(app), emptySet())
        val orderInfo = object : OrderInfoApi {
            // Returns the asked id with the operator chat flag set to 1; all other fields keep
            // their defaults.
            override suspend fun getOrderInfo(id: Long, fromOffer: String) =
                OrderFullInfo(orderId = id, flags = Flags(isChatWithOperatorSupported = 1))

            override suspend fun getOrderGroupOrders(code: String, options: Map<String, String>): OrderListResponse = error("not used")
        }
        // Only the fifth API, order info, gives data. The others throw with the method's name if
        // the load touches them.
        val repository = OrderRepository(
            apiOf { error(it) }, apiOf { error(it) }, apiOf { error(it) }, apiOf { error(it) },
            orderInfo, apiOf { error(it) }, apiOf { error(it) }, apiOf { null },
        )
        val sessions = SessionRepository(cacheStore)
        val manager = DriverSessionManager(
            apiOf<DriverProfileApi> { error(it) }, GetSession(sessions, TokenStorage(prefs)), MemoryCleaner(sessions),
            ShownNotificationCodes(PreferencesManager(app)), apiOf { null },
            AccountSaver(AccountRepository(prefs), AccountMemoryRepository(cacheStore)),
        )
        val interactor = IntercityOrderInteractor(
            apiOf { error(it) }, apiOf { error(it) }, repository, DriverProfileRepository(manager), apiOf { null }
        )
        // The view model reads order_id, here 5, from the saved state.
        val vm = OrderViewModel(SavedStateHandle(mapOf("order_id" to 5L)), interactor, OrderActionMapper())
        val actions = mutableListOf<List<OrderAction>>()
        val codes = mutableListOf<Int>()
        vm.state.observeForever { actions += it }
        vm.events.observeForever { codes += it }
        // Lets the load posted on the main looper run before state is read.
        ShadowLooper.idleMainLooper()

        // Expected in this order: OperatorChat, then Complete.
        assertEquals(listOf(ActionCode.OperatorChat, ActionCode.Complete), actions.last().map { it.code })

        // Taps the last action listed, Complete.
        vm.performAction(actions.last().last())
        ShadowLooper.idleMainLooper()
        // events gets exactly one code, 8, for that tap.
        assertEquals(listOf(8), codes)
    }
}
